/*
 * Runs the uhfusb 5102 and 5202 read functions against a pseudo-terminal that another process
 * creates at a path under target. The helpers start that process, poll until the port path exists,
 * make one read, then destroy and reap the process in a finally block. The tests cover
 * request-frame CRCs, an unopenable port, upper-casing of a lower-case EPC, the no-tag reply and a
 * reader that never answers.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class uhfusbTest {
    static final String EPC = "E2000017221101441890ABCD";

    // Starts the reader stand-in as the README does, and waits for its port.
    static Process reader(String port, String... epc) throws Exception {
        List<String> command = new ArrayList<>(List.of("stubs/uhf-reader", port));
        command.addAll(List.of(epc));
        Process reader = new ProcessBuilder(command).inheritIO().start();
        waitFor(port);
        return reader;
    }

    static void waitFor(String port) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 seconds, and returns whether or not the port
        // appeared.
        for (int i = 0; i < 100 && !new File(port).exists(); i++) {
            Thread.sleep(50);
        }
    }

    // One read from a reader stand-in of its own, as the program opens the port for each read.
    static String read(String type, String... epc) throws Exception {
        // The path joins the type and the EPC count, e.g. target/ttyUHF51021, so each read gets a
        // distinct port.
        String port = new File("target/ttyUHF" + type + epc.length).getAbsolutePath();
        return read(type, port, reader(port, epc));
    }

    static String read(String type, String port, Process reader) throws Exception {
        try {
            return type.equals("5102") ? uhfusb.uhfusbread5102(port) : uhfusb.uhfusbread5202(port);
        } finally {
            // Runs even when the read throws; waitFor reaps the process before the next one
            // starts.
            reader.destroy();
            reader.waitFor();
        }
    }

    @Test
    public void crcOfTheRequestFrames() {
        assertEquals(0x4BDB, uhfusb.crcrfid(new byte[] {4, 0, 1}, 3));
        assertEquals(0xA34D, uhfusb.crcrfid(new byte[] {9, 0, 1, 1, 0, 0, 0x50, 0x0A}, 8));
    }

    @Test
    public void portThatDoesNotExistCannotBeOpened() throws Exception {
        assertEquals("error: cannot open port", uhfusb.uhfusbread5102("/dev/ttyUSB-none"));
        assertEquals("error: cannot open port", uhfusb.uhfusbread5202("/dev/ttyUSB-none"));
    }

    @Test
    public void readsTheCardIdAsUpperCaseHex() throws Exception {
        assertEquals(EPC, read("5102", EPC.toLowerCase()));
        assertEquals(EPC, read("5202", EPC.toLowerCase()));
    }

    @Test
    public void noTagGivesNoCard() throws Exception {
        assertEquals("No card", read("5102"));
        assertEquals("No card", read("5202"));
    }

    @Test
    public void readerThatDoesNotAnswerGivesNoId() throws Exception {
        for (String type : List.of("5102", "5202")) {
            String port = new File("target/ttyUHFsilent" + type).getAbsolutePath();
            // socat links a raw pty at the port path and runs sleep on the other end, so the port
            // opens but no reply is ever written.
            Process silent = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "EXEC:sleep 10").start();
            waitFor(port);
            assertEquals("", read(type, port, silent));
        }
    }
}
