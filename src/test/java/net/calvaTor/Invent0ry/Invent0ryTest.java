/*
 * End-to-end tests of the plugin: most feed console lines to Server.main through standard input
 * and compare what it printed, or the files left in plugins/Invent0ry, with expected text. Each
 * expected line is either one message, prefixed by its receiver, or a slot that show prints as
 * slot:typeId:amount:durability. run swaps the process-wide System.in and System.out, so these
 * tests must not run in parallel.
 */
package net.calvaTor.Invent0ry;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

// Drives the stand-in server with console lines and reads what it prints and writes.
public class Invent0ryTest {

    /**
     * The files go first since File.delete fails on a non-empty directory; listFiles gives null
     * when the folder is missing, which the loop condition covers.
     */
    @Before
    public void emptyPlugins()
    {
        File[] files = new File("plugins/Invent0ry").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        new File("plugins/Invent0ry").delete();
    }

    /**
     * main reads until end of input or stop and then calls onDisable, so each run ends in a
     * shutdown; a failing line prints Error: instead of throwing.
     */
    private static String run(String... lines) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Server.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * println ends every line, so the expected text needs a trailing newline too.
     */
    private static String lines(String... lines)
    {
        return String.join("\n", lines) + "\n";
    }

    private static String file(String name) throws Exception
    {
        return Files.readString(Path.of("plugins/Invent0ry", name));
    }

    @Test
    public void enableWritesTheDefaultConfigAndDeclaresTheCommands() throws Exception
    {
        // The console holds every permission, yet /inv and /invindex refuse it; usage follows only
        // when the executor returns false, and /invsort is undeclared, so Server answers Unknown
        // command.
        assertEquals(lines("[to CONSOLE] [Invent0ry] you can not do that", "[to CONSOLE] /inv <page>",
            "[to CONSOLE] [Invent0ry] you can not do that",
            "[to CONSOLE] [Invent0ry] parameter error", "[to CONSOLE] /invclear <player>",
            "[to CONSOLE] Unknown command"),
            run("/inv 2", "/invindex", "/invclear", "/invsort"));
        assertEquals(new String(getClass().getResourceAsStream("/resource/config.yml").readAllBytes()), file("config.yml"));
    }

    @Test
    public void quitSavesThePagesThatJoinLoads() throws Exception
    {
        // After rejoining, alice is on page 1: the first show prints nothing, /inv 2 again reports
        // 1 to 2, and then the stack given on page 2 is back.
        assertEquals(lines("[to alice] [Invent0ry] changed from 1 to 2", "[to alice] [Invent0ry] changed from 1 to 2", "20:1:64:0"),
            run("join alice", "alice /inv 2", "give alice 20 1 64", "quit alice", "join alice", "show alice", "alice /inv 2", "show alice"));
    }

    @Test
    public void joinWithNoFileKeepsWhatThePlayerHolds() throws Exception
    {
        Server server = new Server();
        Player alice = new Player("alice");
        ItemStack[] contents = new ItemStack[Pages.PAGE_SIZE];
        contents[20] = new ItemStack(1, 64, (short) 0);
        alice.getInventory().setContents(contents);
        // The join event is raised directly, so alice never enters Server's online map; the
        // commands below are also executed without dispatch.
        server.getPluginManager().callEvent(new PlayerJoinEvent(alice));
        assertEquals(64, alice.getInventory().getContents()[20].getAmount());
        server.getPluginCommand("inv").execute(alice, "inv", new String[] {"2"});
        server.getPluginCommand("inv").execute(alice, "inv", new String[] {"1"});
        assertEquals(64, alice.getInventory().getContents()[20].getAmount());
    }

    @Test
    public void invSwitchesPageAndTheHotbarTravels() throws Exception
    {
        // Slot 0 is in the hotbar and shows on both pages, while slot 20 shows only on page 1;
        // pages 4 and 0 are rejected, and no argument gives parameter error and usage.
        assertEquals(lines("[to alice] [Invent0ry] changed from 1 to 2", "0:276:1:10",
            "[to alice] [Invent0ry] changed from 2 to 1", "0:276:1:10", "20:1:64:0",
            "[to alice] [Invent0ry] index too high", "[to alice] [Invent0ry] index too high",
            "[to alice] [Invent0ry] parameter error", "[to alice] /inv <page>"),
            run("join alice", "give alice 0 276 1 10", "give alice 20 1 64", "alice /inv 2", "show alice",
                "alice /inv 1", "show alice", "alice /inv 4", "alice /inv 0", "alice /inv"));
    }

    @Test
    public void invindexTellsTheCurrentPage() throws Exception
    {
        // 3 pages is the count with the default config; an extra argument gives parameter error
        // without usage.
        assertEquals(lines("[to alice] [Invent0ry] changed from 1 to 2", "[to alice] [Invent0ry] current: 2 of 3",
            "[to alice] [Invent0ry] parameter error"),
            run("join alice", "alice /inv 2", "alice /invindex", "alice /invindex 2"));
    }

    @Test
    public void invclearEmptiesEveryPage() throws Exception
    {
        // The clear empties page 1 (slots 0 and 20) and page 2 (slot 15), so both shows print
        // nothing.
        assertEquals(lines("[to alice] [Invent0ry] changed from 1 to 2",
            "[to CONSOLE] [Invent0ry] alice's inventory has been cleared", "[to alice] [Invent0ry] your inventory has been cleared by CONSOLE",
            "[to alice] [Invent0ry] changed from 2 to 1",
            "[to CONSOLE] [Invent0ry] player does not exist", "[to CONSOLE] /invclear <player>"),
            run("join alice", "give alice 0 276 1 10", "give alice 20 1 64", "alice /inv 2", "give alice 15 4 32",
                "/invclear alice", "show alice", "alice /inv 1", "show alice", "/invclear bob"));
    }

    @Test
    public void stopSavesEveryOnlinePlayer() throws Exception
    {
        List<String> log = new ArrayList<String>();
        Handler handler = new StreamHandler() {
            @Override
            public void publish(LogRecord record)
            {
                log.add(record.getMessage());
            }
        };
        Invent0ry.log.addHandler(handler);
        // Lines after stop are never read, so bob never quits and bob.txt can only come from the
        // shutdown save.
        run("join alice", "join bob", "give alice 20 1 64", "give bob 3 4 32", "join carol", "quit carol", "stop", "quit bob");
        Invent0ry.log.removeHandler(handler);
        // Carol quit before stop, so a single message means the shutdown save does not log her
        // again.
        assertEquals(1, Collections.frequency(log, "[Invent0ry] carol's inventories saved"));
        assertEquals(lines("0:20:1:64:0", ""), file("alice.txt"));
        assertEquals(lines("0:3:4:32:0", ""), file("bob.txt"));
    }

    @Test
    public void permissionsGiveAccessAndPageCount() throws Exception
    {
        new File("plugins/Invent0ry").mkdirs();
        Files.writeString(Path.of("plugins/Invent0ry/config.yml"), "permissions: true\nsizes:\n  default: {size: 3, default: true}\n  vip: {size: 6}\n");
        // alice, holding both size permissions, gets 6 and carol, with access only, the default 3;
        // bob lacks access, alice lacks invent0ry.admin, and dave clears bob with invent0ry.admin
        // alone.
        assertEquals(lines("[to alice] [Invent0ry] current: 1 of 6", "[to carol] [Invent0ry] current: 1 of 3",
            "[to bob] [Invent0ry] you do not have permissions", "[to bob] /inv <page>",
            "[to bob] [Invent0ry] you do not have permissions",
            "[to alice] [Invent0ry] you do not have permissions", "[to alice] /invclear <player>",
            "[to dave] [Invent0ry] bob's inventory has been cleared", "[to bob] [Invent0ry] your inventory has been cleared by dave"),
            run("join alice invent0ry.access invent0ry.size.default invent0ry.size.vip", "join bob", "join carol invent0ry.access",
                "join dave invent0ry.admin", "alice /invindex", "carol /invindex", "bob /inv 2", "bob /invindex",
                "alice /invclear bob", "dave /invclear bob"));
    }

}
