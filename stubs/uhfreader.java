// Stand-in for a UHF RFID reader (5102 or 5202) on a serial port; stubs/uhf-reader runs it behind socat.
// It reads request frames (Len, Adr, Cmd, data, CRC low, CRC high) on stdin and writes the answers on stdout.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HexFormat;

public class uhfreader {
    public static void main(String[] args) throws IOException {
        byte[] epc = args.length > 0 ? HexFormat.of().parseHex(args[0]) : null;
        DataInputStream in = new DataInputStream(System.in);
        int len;
        while ((len = in.read()) >= 0) {
            byte[] frame = new byte[len + 1];
            frame[0] = (byte) len;
            in.readFully(frame, 1, len);
            if ((len != 4 && len != 9) || crc(frame, len - 1) != ((frame[len - 1] & 0xFF) | (frame[len] & 0xFF) << 8)) {
                continue;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (epc == null) {
                answer.write(new byte[] {5, 0, 1, (byte) 0xFB});
            } else if (len == 4) {
                answer.write(new byte[] {0x13, 0, 1, 1, 1, 12});
                answer.write(epc);
            } else {
                answer.write(new byte[] {0x15, 0, 1, 1, (byte) 0x80, 1, 12});
                answer.write(epc);
                answer.write(0x48);
            }
            int crc = crc(answer.toByteArray(), answer.size());
            answer.write(crc & 0xFF);
            answer.write(crc >> 8);
            System.out.write(answer.toByteArray());
            System.out.flush();
        }
    }

    // CRC-16, polynomial 0x8408, start 0xFFFF, over unsigned bytes: the answers hold EPC bytes of 0x80 and above,
    // which uhfusb.crcrfid takes as signed; the requests are checked with this one too, independently of uhfusb
    static int crc(byte[] buf, int len) {
        int value = 0xFFFF;
        for (int h = 0; h < len; h++) {
            value ^= buf[h] & 0xFF;
            for (int i = 0; i < 8; i++) {
                value = (value & 1) != 0 ? (value >> 1) ^ 0x8408 : value >> 1;
            }
        }
        return value;
    }
}
