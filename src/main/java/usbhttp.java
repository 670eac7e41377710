/*
 * Serves card reads over HTTP: every path goes to handleRequest, which splits the request URI,
 * compares byte 4 of the two gkey buffers, reads from the named port in the requested mode and
 * answers 200 with a text body.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import jssc.SerialPortException;
import jssc.SerialPortList;

public class usbhttp implements Runnable {
    static byte[] type = new byte[8];
    static byte[] sing = new byte[8];

    public usbhttp(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            try {
                handleRequest(exchange);
            } catch (InterruptedException ex) {
            }
        });
        server.start();
        type = gkey.aksbuf();
        sing = gkey.buf();
    }
    public static void handleRequest(HttpExchange exchange) throws IOException, InterruptedException {
        String ask = exchange.getRequestURI().toString();
        String response = "";
        // "/tablerfid:5102:COM3", for example, splits into path, mode and port; a read runs only
        // when the port is currently listed.
        String[] askmas = ask.split(":");
        // This text stays the answer when no read branch runs.
        response = gkey.keychek();
        if (type[4] == sing[4] && askmas.length > 2 && isListedPort(askmas[2])) {
            if (askmas[0].equals("/tablerfid") && askmas[1].equals("5102"))    {
                try {
                    response = uhfusb.uhfusbread5102(askmas[2]);
                } catch (SerialPortException ex) {
                    
                }
            }
            if (askmas[0].equals("/tablerfid") && askmas[1].equals("5202"))    {
                response = uhfusb.uhfusbread5202(askmas[2]);
            }
        }
        // A mismatch overrides any read result.
        if (type[4] != sing[4]) {
            response = "No key";
        }
        // The length counts the bytes of the same default-charset encoding that is written below.
        exchange.sendResponseHeaders(200, response.getBytes().length);
        OutputStream os = exchange.getResponseBody();
        os.write(response.getBytes());
        os.close();
    }
    private static boolean isListedPort(String name) {
        for (String p : SerialPortList.getPortNames()) {
            if (p.equals(name)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void run() {
    }  
}
