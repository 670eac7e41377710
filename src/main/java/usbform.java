/*
 * Desktop window for reading a card id by hand. The constructor lists the serial ports present at
 * start-up in one combo box and the two reader modes in another. It places the components with
 * SpringLayout pixel offsets, shows the frame minimized and then attaches the shared handler to
 * both buttons. On each click the handler reads the current selections, calls the matching uhfusb
 * read method and puts its text in the read-only field; the other button ends the program.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import jssc.SerialPortList;

public class usbform {
    JButton b1, b2;
    JLabel l1, l2, l3;
    JTextField t1;
    JComboBox cb1, cb2;
	
	/**
	 * Built during field initialization, before the constructor body runs; as an inner class it
	 * reads this form's buttons and combo boxes.
	 */
	eHandler handler = new eHandler();
	
	public usbform(String title){
                String[] readtype = {"5102", "5202"};
                // Ports are listed once here, so a reader plugged in later is not offered until
                // the window is built again.
                String[] portNames = SerialPortList.getPortNames();
		JFrame frame = new JFrame(title);
		Container contentPane = frame.getContentPane();
		SpringLayout layout = new SpringLayout();
		contentPane.setLayout(layout);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		b1 = new JButton("Получить id");
		b2 = new JButton("Выход");
                l1 = new JLabel("Id карты:  ");
                t1 = new JTextField(19);
                l2 = new JLabel("Номер com:");
                l3 = new JLabel("Тип считывателя:");
                cb1 = new JComboBox(portNames);
                cb2 = new JComboBox(readtype);
		contentPane.add(l1);
                contentPane.add(t1);
                contentPane.add(b1);
		contentPane.add(b2);
                contentPane.add(l2);
                contentPane.add(cb1);
                contentPane.add(l3);
                contentPane.add(cb2);
                t1.setEditable(false);
                cb1.setPreferredSize(new Dimension(169, 25));
                t1.setPreferredSize(new Dimension(175, 25));
                b1.setPreferredSize(new Dimension(120, 25));
                b2.setPreferredSize(new Dimension(120, 25));
                cb2.setPreferredSize(new Dimension(130, 25));
		// Each constraint pins a component's west or north edge a fixed number of pixels from the
		// pane's edge or from another component; t1, for instance, starts 10 px east of l1.
		layout.putConstraint(SpringLayout.WEST, l1, 10, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, l1, 15, SpringLayout.NORTH, contentPane);
                layout.putConstraint(SpringLayout.NORTH, t1, 10, SpringLayout.NORTH, contentPane);
		layout.putConstraint(SpringLayout.WEST, t1, 10, SpringLayout.EAST, l1);
                layout.putConstraint(SpringLayout.WEST, l2, 10, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, l2, 50, SpringLayout.NORTH, contentPane);
                layout.putConstraint(SpringLayout.WEST, cb1, 122, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, cb1, 45, SpringLayout.NORTH, contentPane);
                layout.putConstraint(SpringLayout.WEST, l3, 10, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, l3, 85, SpringLayout.NORTH, contentPane);
                layout.putConstraint(SpringLayout.WEST, cb2, 160, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, cb2, 80, SpringLayout.NORTH, contentPane);
		layout.putConstraint(SpringLayout.WEST, b1, 10, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, b1, 120, SpringLayout.NORTH, contentPane);
		layout.putConstraint(SpringLayout.WEST, b2, 170, SpringLayout.WEST, contentPane);
		layout.putConstraint(SpringLayout.NORTH, b2, 120, SpringLayout.NORTH, contentPane);
		
		frame.setSize(320,200);
		frame.setResizable(false);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
                // Shown first and then iconified, so the window starts minimized.
                frame.setState(JFrame.ICONIFIED);
		b1.addActionListener(handler);
		b2.addActionListener(handler);	
	}
	public class eHandler implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
        String response = "";
                    try {
                        String port = (String) cb1.getSelectedItem();
                            if (e.getSource() == b1) {
                                // Both checks run, but with the two fixed choices exactly one
                                // matches; whatever text comes back, including "No card" or an
                                // error message, goes straight into the field.
                                if (cb2.getSelectedItem().equals("5102")) {
                                    response = uhfusb.uhfusbread5102(port);
                                }
                                if (cb2.getSelectedItem().equals("5202")) {
                                     response = uhfusb.uhfusbread5202(port); 
                                }
                                t1.setText(response);   
                            }
                            if (e.getSource() == b2) {
                                System.exit(0);
                            }
                    } catch (Exception ex) {
                      // Any exception from a read, such as a SerialPortException thrown by the
                      // 5102 method, shows a generic dialog and leaves the field unchanged.
                      JOptionPane.showMessageDialog(null, "Ошибка чтения");
                    } 
        }
	}
}
