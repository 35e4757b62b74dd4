// Stand-in for the server's API: a plug-in's main class, and the loader that starts one from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private String name;

    @Override
    public String getName() {
        return name;
    }

    public void onEnable() {
    }

    public Command getCommand(String name) {
        return Bukkit.getPluginCommand(name);
    }

    /** As a server loads a plug-in: reads plugin.yml, makes its commands, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("no plugin.yml");
            }
            description = new Yaml().load(in);
        }
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        commands.forEach((command, settings) -> Bukkit.commands.put(command,
                new Command(settings == null ? null : (String) settings.get("usage"))));
        plugin.onEnable();
        return plugin;
    }
}
