// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Server server;
	private File configFile;
	private FileConfiguration config;
	
	public void init(Server server, File dataFolder)
	{
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
	}
	
	public void onEnable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	/**
	 * A missing config.yml throws here, whereas Bukkit gives an empty config with the jar
	 * defaults.
	 */
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			config = new FileConfiguration();
			try
			{
				config.load(configFile);
			}catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	/**
	 * Bukkit logs a failed save instead of throwing.
	 */
	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveDefaultConfig()
	{
		if(!configFile.exists())
		{
			configFile.getParentFile().mkdirs();
			try(InputStream in = getClass().getResourceAsStream("/config.yml"))
			{
				Files.copy(in, configFile.toPath());
			}catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}
}
