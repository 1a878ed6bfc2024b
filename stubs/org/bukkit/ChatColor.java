// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
	AQUA, BLUE, DARK_GRAY, GOLD, GRAY, GREEN, RED, YELLOW, BOLD, RESET;
	
	public String toString()
	{
		// The code characters of the constants above, in their order.
		return "\u00a7" + "b9867acelr".charAt(ordinal());
	}
	
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		return text.replaceAll(Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
