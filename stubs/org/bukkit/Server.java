// Bukkit server stand-in: loads the plug-in that plugin.yml names, runs console lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;
	
	public Server(File folder) throws Exception
	{
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, (String) description.get("name")));
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	/**
	 * Unlike Bukkit, the command's permission from plugin.yml is not checked before onCommand, and
	 * a false return sends no usage text.
	 */
	public void command(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		Map<String, Map<String, List<String>>> commands = (Map<String, Map<String, List<String>>>) description.get("commands");
		for(String name : commands.keySet())
		{
			if(name.equalsIgnoreCase(words[0]) || commands.get(name).get("aliases").stream().anyMatch(words[0]::equalsIgnoreCase))
			{
				plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
	}
	
	public String join(String name) throws Exception
	{
		return pluginManager.callEvent(new PlayerJoinEvent(new Person(name), ChatColor.YELLOW + name + " joined the game")).getJoinMessage();
	}
	
	public String quit(String name) throws Exception
	{
		return pluginManager.callEvent(new PlayerQuitEvent(new Person(name), ChatColor.YELLOW + name + " left the game")).getQuitMessage();
	}
	
	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		for(String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");)
		{
			String[] words = line.trim().split(" +", 3);
			if(words.length == 2 && words[0].matches("join|quit"))
			{
				Optional.ofNullable(words[0].equals("join") ? server.join(words[1]) : server.quit(words[1])).ifPresent(System.out::println);
			}else
			if(words.length == 3 && words[0].equals("as"))
			{
				server.command(new Person(words[1]), words[2]);
			}else{
				server.command(new Person(null), line);
			}
		}
	}
	
	// A player, or the console when the name is null.
	private static class Person implements Player
	{
		private final String name;
		
		Person(String name)
		{
			this.name = name;
		}
		
		public String getName()
		{
			return name;
		}
		
		public void sendMessage(String message)
		{
			System.out.println(name == null ? message : "[" + name + "] " + message);
		}
		
		public boolean hasPermission(String permission)
		{
			// Here every player is denied every permission and the console gets all of them, while
			// in Bukkit a player's permissions come from grants and operator status.
			return name == null;
		}
	}
}
