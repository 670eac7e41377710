/*
 * Reads a card id from a UHF reader on a serial port at 57600 baud, 8 data bits, 1 stop bit, no
 * parity, in one of two reader modes. Each read method builds a command frame of length byte,
 * address, command and any parameters. It appends the two-byte checksum from crcrfid, low byte
 * first, writes the frame, then reads the reply one byte at a time as two-digit hex strings. The
 * first reply byte picks the outcome, and a fixed run of twelve reply bytes is joined into a
 * 24-character id.
 */
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

public class uhfusb {
	//UHF usb mode 5102
    public static String uhfusbread5102(String cport) throws SerialPortException  {
        String response = "";
        String[] hexin = new String[20];
        byte[] rfidask = new byte[5];
        byte[] ask = new byte[8];
        ask = gkey.aksbuf();
        SerialPort port = new SerialPort(cport);
        int crck =  0;
        int crc1 =  0;
        int crc2 =  0;
        // The length byte counts the bytes after it (address, command and the two checksum bytes),
        // so 4 here.
        rfidask[0] =  4;  //rlen   
        rfidask[1] =  0;  //address
        rfidask[2] =  1;
        // The checksum covers the first three bytes; a checksum of 0xABCD would put 0xCD at index
        // 3 and 0xAB at index 4.
        crck = crcrfid(rfidask,3);
        crc1 = (crck >> 8) & 0xFF;
        crc2 = crck & 0xFF;
        rfidask[3] =  (byte)crc2;  
        rfidask[4] =  (byte)crc1;
        try {
            port.openPort();

            port.setParams(SerialPort.BAUDRATE_57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            port.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
            port.writeBytes(rfidask);
            try {
                // A timeout leaves hexin[0] null, so neither branch below matches and the method
                // returns an empty string.
                hexin[0] = port.readHexString(1, 1500);
            }
            catch (SerialPortTimeoutException e) {
            }
            if ("05".equals(hexin[0])) {
                response =  "No card";
            }
            // 0x13 is 19, so 19 more bytes are expected in hexin[1..19]; a timeout stops the loop
            // early and leaves the rest null.
            if ("13".equals(hexin[0])) {
                for (int h = 1; h < 20; h++) {
                    try {
                        hexin[h] = port.readHexString(1, 1500);
                    }
                    catch (SerialPortTimeoutException e) {
                        break;
                    }
                }
                // A non-null hexin[17] means at least 17 bytes arrived after the first; indices 6
                // to 17 give twelve bytes, 24 hex characters, otherwise the result stays empty.
                for (int i = 6; i < 18 && hexin[17] != null; i++) {
                    response = response + hexin[i];
                    }
            }
            port.closePort();
        }
        catch (SerialPortException ex) {
            // Any port failure, whether on open, setup, write or read, replaces the result with
            // this message.
            response =  "error: cannot open port";
        } 
        finally {
            // Closes the port when an exception skipped the normal close.
            if (port.isOpened()) {
                port.closePort();
            }
        }
        return response;
    }
    	//UHF usb mode 5202
    public static String uhfusbread5202(String cport)    {
        String response = "";
        String[] hexin = new String[22];
        byte[] rfidask = new byte[10];
        byte[] ask = new byte[8];
        ask = gkey.aksbuf();
        SerialPort port = new SerialPort(cport);
        int crck =  0;
        int crc1 =  0;
        int crc2 =  0;
        // Counts address, command, five parameter bytes and two checksum bytes, giving 9.
        rfidask[0] =  9;  //rlen
        rfidask[1] =  0;  //address
        rfidask[2] =  1;
        rfidask[3] =  0x01;
        rfidask[4] =  0;
        rfidask[5] =  0;
        rfidask[6] =  0x50;
        rfidask[7] =  0x0A;
        // The checksum covers the first eight bytes and fills indices 8 and 9, low byte first.
        crck = crcrfid(rfidask,8);
        crc1 = (crck >> 8) & 0xFF;
        crc2 = crck & 0xFF;
        rfidask[8] =  (byte)crc2;  
        rfidask[9] =  (byte)crc1;
        try {
            port.openPort();

            port.setParams(SerialPort.BAUDRATE_57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            port.writeBytes(rfidask);
            try {
                hexin[0] = port.readHexString(1, 1500);
            }
            catch (SerialPortTimeoutException e) {
            }
            if ("05".equals(hexin[0])) {
                response =  "No card";
            }
            // 0x15 is 21, so up to 21 more bytes are read into hexin[1..21].
            if ("15".equals(hexin[0])) {
                for (int h = 1; h < 22; h++) {
                    try {
                        hexin[h] = port.readHexString(1, 1500);
                    }
                    catch (SerialPortTimeoutException e) {
                        break;
                    }
                }
                // The id here starts one byte later than in mode 5102: indices 7 to 18, again
                // twelve bytes, taken only if byte 18 arrived.
                for (int i = 7; i < 19 && hexin[18] != null; i++) {
                    response = response + hexin[i];
                    }
            }
            port.closePort();
                     
        }

        catch (SerialPortException ex) {
            response =  "error: cannot open port";
            
        } 
        finally {
            // Close errors are swallowed here, so this method declares no SerialPortException.
            try {
                if (port.isOpened()) {
                    port.closePort();
                }
            }
            catch (SerialPortException ex) {
            }
        }
        return response;
    }    
	//Calculate RFID control sum
     public static int crcrfid(byte[] inbuf, int len) {
        // Bitwise reflected CRC-16 over the first len bytes, polynomial 0x8408, start value
        // 0xFFFF, no final inversion: each byte is XORed into the low end and shifted out bit by
        // bit, applying the polynomial whenever the dropped bit is 1.
        int value = 0xFFFF;
        int poly = 0x8408;
        for (int h = 0; h < len; h++) {
            value = value ^ inbuf[h];
            for (int i = 0; i < 8; i++) {
            if ((value & 0x01) != 0)
                value = (value >> 1) ^ poly;
            else
                value >>= 1;
            }
        }
        return value;
    }                   
}
