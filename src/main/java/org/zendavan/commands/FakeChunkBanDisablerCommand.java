/*
 * Wipes every entry from the static fakeBannedChunks collection owned by FakeChunkBanCommand and
 * confirms in green to the sender; it reads no arguments.
 */
package org.zendavan.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FakeChunkBanDisablerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        FakeChunkBanCommand.fakeBannedChunks.clear();
        sender.sendMessage("§aAll fake chunk bans have been cleared.");
        return true;
    }
}
