/*
 * Replaces the server's join and quit broadcasts with configurable texts. The command handler
 * writes two message texts and two on/off flags into the plugin config and saves it straight away.
 * The two event handlers read those same keys on every join and quit, so a change applies to the
 * next event without a reload. The only state the two sides share is the config keys JoinMessage,
 * QuitMessage, JoinMessages and QuitMessages.
 */
package cz.Midenix.EasyJoinMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Registers this object as a listener so onJoin and onQuit receive events, then writes the
	 * bundled default config to disk if no config file exists yet.
	 */
	public void onEnable()
	{
		getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
	}
	
	/**
	 * Every subcommand, help included, needs the easyjoinmessages.* permission, and subcommands
	 * match case-insensitively. The method always returns true, so Bukkit never prints the
	 * plugin.yml usage text, and bad input gets the plugin's own replies instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("easyjoinmessages"))
		{
			if(sender.hasPermission("easyjoinmessages.*"))
			{
				// Needs at least one word after setjoin, so a bare /ejm setjoin falls through to
				// the generic bad-usage reply.
				if(args.length > 1 && args[0].equalsIgnoreCase("setjoin"))
				{
					// Each word after the subcommand is followed by a space. For example, /ejm
					// setjoin &eHi %player stores "&eHi %player " with a trailing space. The &
					// codes stay raw in the config and are only translated when shown.
					String joinmessage = "";
					for(int i = 1; i < args.length; i++)
					{
						joinmessage = joinmessage+args[i]+" ";
					}
					getConfig().set("JoinMessage", joinmessage);
					// getConfig().set already updates the in-memory config that onJoin reads, and
					// saving writes the change to config.yml so it survives a restart.
					saveConfig();
					
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Join message has been change to: "+ChatColor.RESET+ChatColor.translateAlternateColorCodes('&', joinmessage));
				}else
				if(args.length > 1 && args[0].equalsIgnoreCase("setquit"))
				{
					String quitmessage = "";
					for(int i = 1; i < args.length; i++)
					{
						quitmessage = quitmessage+args[i]+" ";
					}
					getConfig().set("QuitMessage", quitmessage);
					saveConfig();
					
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Quit message has been change to: "+ChatColor.RESET+ChatColor.translateAlternateColorCodes('&', quitmessage));
				}else
				if(args.length == 2 && args[0].equalsIgnoreCase("join"))
				{
					if(args[1].equalsIgnoreCase("enable"))
					{
						getConfig().set("JoinMessages", true);
						saveConfig();
						
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Join messages has been enabled!");
					}else
					if(args[1].equalsIgnoreCase("disable"))
					{
						getConfig().set("JoinMessages", false);
						saveConfig();
						
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Join messages has been disabled!");
					}else{
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.RED+"Bad usage! Use /ejm join enable/disable!");
					}
				}else
				if(args.length == 2 && args[0].equalsIgnoreCase("quit"))
				{
					if(args[1].equalsIgnoreCase("enable"))
					{
						getConfig().set("QuitMessages", true);
						saveConfig();
						
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Quit messages has been enabled!");
					}else
					if(args[1].equalsIgnoreCase("disable"))
					{
						getConfig().set("QuitMessages", false);
						saveConfig();
						
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.GREEN+"Quit messages has been disabled!");
					}else{
						sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.RED+"Bad usage! Use /ejm quit enable/disable!");
					}
				}else
				if(args.length == 1 && args[0].equalsIgnoreCase("help"))
				{
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"                    EasyJoinMessages HELP");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD+"/ejm setjoin <message>"+ChatColor.GRAY+" - "+ChatColor.AQUA+"Set join messages.");
					sender.sendMessage(ChatColor.GOLD+"/ejm setquit <message>"+ChatColor.GRAY+" - "+ChatColor.AQUA+"Set quit messages.");
					sender.sendMessage(ChatColor.GOLD+"/ejm join <enable/disable>"+ChatColor.GRAY+" - "+ChatColor.AQUA+"Enable/disable join messages.");
					sender.sendMessage(ChatColor.GOLD+"/ejm quit <enable/disable>"+ChatColor.GRAY+" - "+ChatColor.AQUA+"Enable/disable quit messages.");
					sender.sendMessage(ChatColor.GOLD+"/ejm help"+ChatColor.GRAY+" - "+ChatColor.AQUA+"Show help for plugin.");
				}else{
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.RED+"Bad usage! Use: /ejm help for help!");
				}
			}else{
				sender.sendMessage(ChatColor.BLUE+""+ChatColor.BOLD+"EasyJoinMessage "+ChatColor.DARK_GRAY+ChatColor.BOLD+">> "+ChatColor.RED+"You dont have permissions for this command!");
			}
		}
		return true;
	}
	
	/**
	 * HIGHEST priority runs after lower-priority listeners, so the text set here overrides theirs.
	 * When the flag is off, a null message stops the broadcast entirely.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e)
	{
		if(getConfig().getBoolean("JoinMessages"))
		{
			String text = getConfig().getString("JoinMessage");
			// Colors are translated first, then every %player is replaced by the player's name.
			// For example, "&eHi %player " becomes a yellow "Hi Steve " for a player named Steve.
			text = ChatColor.translateAlternateColorCodes('&', text).replaceAll("%player", e.getPlayer().getName());
			e.setJoinMessage(text);
		}else{
			e.setJoinMessage(null);
		}
	}
	
	/**
	 * Works like onJoin but uses the QuitMessages flag and the QuitMessage text.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent e)
	{
		if(getConfig().getBoolean("QuitMessages"))
		{
			String text = getConfig().getString("QuitMessage");
			text = ChatColor.translateAlternateColorCodes('&', text).replaceAll("%player", e.getPlayer().getName());
			e.setQuitMessage(text);
		}else{
			e.setQuitMessage(null);
		}
	}
}
