// Stand-in for the server's API: a value a plug-in attaches to an entity; the plug-in only asks whether it is there.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
