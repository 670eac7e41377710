import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class usbformTest {
    @Test
    public void windowShowsTheCardId() throws Exception {
        String port = "/dev/ttyUSB97";
        Process reader = uhfusbTest.reader(port, uhfusbTest.EPC);
        try {
            usbform form = new usbform("Настольный считыватель");
            // the port list has opened the port once: let the stand-in make its next one
            Thread.sleep(1000);
            uhfusbTest.waitFor(port);
            form.cb1.setSelectedItem(port);
            form.cb2.setSelectedItem("5202");
            form.b1.doClick();
            assertEquals(uhfusbTest.EPC, form.t1.getText());
        } finally {
            reader.destroy();
        }
    }
}
