/*
 * Drives the plug-in through the stub Server: each test builds a server on a fresh temporary
 * folder, sends command lines from a sender that records every reply, then fires join or quit
 * events and checks the message left on them.
 */
package cz.Midenix.EasyJoinMessages;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	private static final String PREFIX = "§9§lEasyJoinMessage §8§l>> ";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Collects the replies from every run call in one test; JUnit makes a new instance for each
	 * test, so the list starts empty.
	 */
	private final List<String> received = new ArrayList<>();
	private Server server;
	
	@Before
	public void start() throws Exception
	{
		server = new Server(folder.getRoot());
	}
	
	private String run(boolean permitted, String line)
	{
		server.command(new CommandSender()
		{
			public void sendMessage(String message)
			{
				received.add(message);
			}
			
			public boolean hasPermission(String name)
			{
				// Grants only the exact node easyjoinmessages.*, so any other permission name is
				// refused even when permitted is true.
				return permitted && name.equals("easyjoinmessages.*");
			}
		}, line);
		// Returns the newest reply; if nothing was sent at all, this throws an
		// IndexOutOfBoundsException.
		return received.get(received.size() - 1);
	}
	
	@Test
	public void setjoinKeepsTheRawText() throws Exception
	{
		// Server.command splits the line on runs of spaces, so the words reach the plug-in as &aHi
		// and %player with the triple space already gone.
		assertEquals(PREFIX + "§aJoin message has been change to: §r§aHi %player ", run(true, "ejm setjoin &aHi   %player"));
		assertTrue(Files.readAllLines(folder.getRoot().toPath().resolve("EasyJoinMessages/config.yml")).contains("JoinMessage: '&aHi %player '"));
		assertEquals("§aHi Alex ", server.join("Alex"));
		// A second server on the same folder reads config.yml back, which shows that the text was
		// saved and not only held in memory.
		assertEquals("§aHi Alex ", new Server(folder.getRoot()).join("Alex"));
	}
	
	@Test
	public void setquitUnderTheFullName() throws Exception
	{
		assertEquals(PREFIX + "§aQuit message has been change to: §r§cBye %player ", run(true, "easyjoinmessages setquit &cBye %player"));
		assertEquals("§cBye Alex ", server.quit("Alex"));
	}
	
	@Test
	public void enableAndDisable() throws Exception
	{
		run(true, "ejm join disable");
		run(true, "ejm quit disable");
		assertNull(server.join("Alex"));
		assertNull(server.quit("Alex"));
		run(true, "ejm join enable");
		run(true, "ejm quit enable");
		assertEquals("§eAlex joined the game", server.join("Alex"));
		assertEquals("§eAlex left the game", server.quit("Alex"));
		assertEquals(PREFIX + "§cBad usage! Use /ejm join enable/disable!", run(true, "ejm join on"));
		assertEquals(PREFIX + "§cBad usage! Use /ejm quit enable/disable!", run(true, "ejm quit on"));
	}
	
	@Test
	public void help()
	{
		assertEquals("§6/ejm help§7 - §bShow help for plugin.", run(true, "ejm help"));
		// Help sends seven lines, and run returns the last one.
		assertEquals(7, received.size());
	}
	
	@Test
	public void refusals() throws Exception
	{
		assertEquals(PREFIX + "§cYou dont have permissions for this command!", run(false, "ejm setjoin &aHi"));
		assertEquals(PREFIX + "§cBad usage! Use: /ejm help for help!", run(true, "ejm setjoin"));
	}
}
