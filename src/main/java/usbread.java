/*
 * Calls gkey.keychekstart, opens the reader window, then serves HTTP on port 8400.
 */
import java.io.IOException;

public class usbread {
    static int kkee = 707;
    public static void main(String[] args) throws IOException {
        gkey.keychekstart();
        new usbform("Настольный считыватель");
        new Thread(new usbhttp(8400)).start();
    }
}
