// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	public void load(File file) throws IOException
	{
		values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
	}
	
	public void save(File file) throws IOException
	{
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
	}
	
	/**
	 * Paths are flat keys here, while Bukkit nests dotted paths into sections.
	 */
	public void set(String path, Object value)
	{
		values.put(path, value);
	}
	
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}
	
	public String getString(String path)
	{
		return (String) values.get(path);
	}
}
