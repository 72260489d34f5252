package velvavan.swofty.velvavan.Swofty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class velvavan_2Test {

    // Surefire runs the tests in target/, so the data folder is target/plugins/Skulls.
    private final File folder = new File("plugins/Skulls");

    /**
     * Deleting both files makes the plug-in write a fresh default config.yml on enable, so edits
     * never leak between tests.
     */
    @BeforeEach
    public void clean() {
        new File(folder, "config.yml").delete();
        new File(folder, "data.yml").delete();
    }

    // Starts the stand-in server as its main does, with these lines typed, and returns what it
    // printed, colour codes left out.
    private static String run(InputStream typed) throws Exception {
        // The real streams are kept so the finally block restores them even when main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(typed);
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Server.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The pattern drops the section sign and the one code character after it, which is how
        // ChatColor renders each colour.
        return printed.toString("UTF-8").replaceAll("\u00a7.", "");
    }

    private static String run(String lines) throws Exception {
        return run(new ByteArrayInputStream(lines.getBytes()));
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(folder, file).toPath()));
    }

    private void edit(String from, String to) throws IOException {
        Files.write(new File(folder, "config.yml").toPath(), read("config.yml").replace(from, to).getBytes());
    }

    @Test
    public void enableWritesConfigAndDisableSaysSo() throws Exception {
        String out = run("");
        assertTrue(read("config.yml").contains("enable-logs: false"));
        assertTrue(out.startsWith("=============================\nSkulls+ Enabled\n"));
        assertTrue(out.endsWith("Skulls+ Disabled\n=============================\n"));
    }

    @Test
    public void helpNeedsPermissionOnlyWithoutArguments() throws Exception {
        // Only Steve is op, so bare /skull refuses Alex, while /skull help still lists the
        // commands to him.
        String out = run("op Steve\nSteve: /skull\nAlex: /skull\nAlex: /skull help\n");
        assertTrue(out.contains("[Steve] ------------- [ Skulls+"));
        assertTrue(out.contains("[Alex] [Skulls+] You do not have permission"));
        assertTrue(out.contains("[Alex] - /skull player (PLAYER) - Gives"));
    }

    @Test
    public void playerGivesHeadToPermittedPlayerWithRoom() throws Exception {
        StringBuilder lines = new StringBuilder("op Steve\nop Jeb\n");
        // The loop runs 37 times, with i from 0 to 36, against 36 inventory slots, so the last
        // give finds no empty slot.
        for (int i = 0; i <= 36; i++) {
            lines.append("Jeb: /skull player Notch\n");
        }
        String out = run(lines + "Steve: /skull player Notch\nskull player Notch\nAlex: /skull player Notch\nSteve: /skull player\n");
        assertTrue(out.contains("[Steve] [Skulls+] Successfully given item Notch PLAYER SKULL\nSteve received PLAYER_HEAD x1 of Notch\n"));
        // Splitting on the phrase yields one more piece than it occurs, so 37 pieces mean exactly
        // 36 heads reached Jeb.
        assertEquals(37, out.split("Jeb received").length);
        assertTrue(out.contains("[Jeb] [Skulls+] Your inventory is full."));
        assertTrue(out.contains("\nYou cannot execute this command as console\n"));
        assertTrue(out.contains("[Alex] [Skulls+] You do not have permission"));
        assertFalse(out.contains("Alex received"));
        // A give with no name falls back to the help list, and the missing usage line shows
        // onCommand still returned true.
        assertTrue(out.contains("[Steve] - /skull player (PLAYER) - Gives"));
        assertFalse(out.contains("Usage:"));
    }

    @Test
    public void enableLogsRecordsEachGiveInData() throws Exception {
        run("op Steve\nSteve: /skull player Notch\n");
        assertFalse(read("data.yml").contains("Notch"));
        edit("enable-logs: false", "enable-logs: true");
        // data.yml is replaced by a hand-written entry, so the next run shows the plug-in loads
        // and extends the file instead of overwriting it.
        Files.write(new File(folder, "data.yml").toPath(), "earlier:\n  given-to: Alex\n".getBytes());
        run("op Steve\nSteve: /skull player Notch\n");
        assertTrue(read("data.yml").contains("given-to: Alex"));
        assertTrue(read("data.yml").contains("given-to: Steve\n  head-of: Notch\n"));
    }

    @Test
    public void reloadReadsChangedConfig() throws Exception {
        // The line after Alex's is read once his is handled, so config.yml changes while the server runs.
        String out = run(new SequenceInputStream(new ByteArrayInputStream("Alex: /skull reload\n".getBytes()), new InputStream() {
            private InputStream rest;

            @Override
            public int read() throws IOException {
                if (rest == null) {
                    // config.yml exists by now because main enables the plug-in, which writes it,
                    // before opening the reader on standard input.
                    edit("config reloaded", "config read again");
                    rest = new ByteArrayInputStream("skull reload\n".getBytes());
                }
                return rest.read();
            }
        }));
        assertTrue(out.contains("[Alex] [Skulls+] You do not have permission"));
        // The second line carries the edited text, so the message printed after a reload is taken
        // from the freshly read config.
        assertTrue(out.contains("\n[Skulls+] Config reloaded.\nSkulls+ config read again.\n"));
    }

    @Test
    public void credit() throws Exception {
        assertTrue(run("skull credit\n").contains("\n[Skulls+] All Credits To: Skullsmith\n"));
    }

    @Test
    public void mob() throws Exception {
        assertTrue(run("skull mob\n").contains("\n[Skulls+] Sorry! This feature is currently bugged."));
    }

    @Test
    public void unknownSubcommand() throws Exception {
        assertTrue(run("skull cake\n").contains("\n[Skulls+] Unknown subcommand."));
    }

    @Test
    public void aliasShowsHelpThenUsage() throws Exception {
        String out = run("op Steve\nSteve: /SKULLS player Notch\nAlex: skulls\n");
        // The usage line echoes SKULLS in capitals because the server puts the word as typed in
        // place of <command>.
        assertTrue(out.contains("[Steve] - /skull credit - Credits the author\n[Steve] Usage: /SKULLS [help|"));
        assertFalse(out.contains("received"));
        assertTrue(out.contains("[Alex] [Skulls+] You do not have permission to do that.\n[Alex] Usage: /skulls"));
    }
}
