/*
 * Keeps data.yml from the plug-in's data folder in memory: callers read and edit the object
 * getConfig returns, and only saveConfig writes it back to disk.
 */
package velvavan.swofty.velvavan.Swofty;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class datamanager {

    private final File configFile;
    private final YamlConfiguration dataConfig;

    // data.yml in the plug-in's data folder is loaded here, and made when it is missing.
    public datamanager(velvavan_2 plugin) {
        configFile = new File(plugin.getDataFolder(), "data.yml");
        dataConfig = YamlConfiguration.loadConfiguration(configFile);
        if (!configFile.exists()) {
            saveConfig();
        }
    }

    public YamlConfiguration getConfig() {
        return dataConfig;
    }

    public void saveConfig() {
        try {
            dataConfig.save(configFile);
        }
        catch (IOException e) {
            // A failed write is only printed, and the in-memory values stay as they were.
            e.printStackTrace();
        }
    }
}
