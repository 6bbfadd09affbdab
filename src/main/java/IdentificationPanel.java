/*
 * Screen where the user identifies the column that holds the postcodes, from a combo box of the
 * file's headers. Next stores the chosen index in the static indexVal, which FileWritePostcodes
 * reads, and goes on to the FinalPanel; Back returns to the ProcessTablePanel. Both hand on the
 * same data.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IdentificationPanel extends JPanel
{
    /**
     * The index of the postcode column, set by Next.
     */
    public static int indexVal = 0;
    private Screen parent;
    private ReadFile rf;
    private String fileName;
    private String[][] fiftyRecords;
    private String[] fileHeaders;
    private JComboBox<String> comboBox;
    
    public IdentificationPanel (Screen parent, ReadFile rf, String fileName, String[][] fiftyRecords, String[] fileHeaders)
    {
        setOpaque (true);
        setBackground (Color.WHITE);
        setLayout (null);
        
        this.parent = parent;
        this.rf = rf;
        this.fileName = fileName;
        this.fiftyRecords = fiftyRecords;
        this.fileHeaders = fileHeaders;
        
        JLabel infoLabel = new JLabel ("Identify Postcode Column");
        infoLabel.setFont (new Font("SansSerif", Font.BOLD, 20));
        infoLabel.setBounds (110, 10, 400, 50);
        add (infoLabel);
        
        JLabel label = new JLabel ("Postcode:");
        label.setBounds (30, 140, 100, 20);
        add (label);
        
        // A Back from FinalPanel rebuilds this screen with the column chosen before.
        comboBox = new JComboBox<String> (fileHeaders);
        comboBox.setSelectedIndex (indexVal);
        comboBox.setBounds (140, 140, 290, 20);
        add (comboBox);
        
        JButton backButton = new JButton ("<< Back ");
        backButton.addActionListener (new BackListener());
        backButton.setBounds (240, 240, 80, 20);
        add (backButton);
        
        JButton nextButton = new JButton (" Next >>");
        nextButton.addActionListener (new NextListener());
        nextButton.setBounds (370, 240, 80, 20);
        add (nextButton);
    }
    
    private class NextListener implements ActionListener
    {
        public void actionPerformed (ActionEvent ev)
        {
            indexVal = comboBox.getSelectedIndex();
            showPanel (new FinalPanel (parent, rf, fileName, fiftyRecords, fileHeaders));
        }
    }
    
    private class BackListener implements ActionListener
    {
        public void actionPerformed (ActionEvent ev)
        {
            showPanel (new ProcessTablePanel (parent, rf, fileName, fiftyRecords, fileHeaders));
        }
    }
    
    private void showPanel (JPanel next)
    {
        removeAll();
        validate();
        
        parent.getContentPane().removeAll();
        parent.add ("North", new LogoPanel ("images/logo.bmp"));
        parent.getContentPane().add (next);
        parent.centerFrame();
        parent.validate();
    }
}
