// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager
{
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	
	public void registerEvents(Listener listener, Object plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(method, listener);
			}
		}
	}
	
	/**
	 * Priority is ignored and the event is returned; Bukkit sorts handlers by priority.
	 */
	public <T> T callEvent(T event) throws Exception
	{
		for(Map.Entry<Method, Listener> handler : handlers.entrySet())
		{
			if(handler.getKey().getParameterTypes()[0].isInstance(event))
			{
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
		return event;
	}
}
