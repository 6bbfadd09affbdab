/*
 * Starts the program: creates the Screen, asks for the input CSV file with an Open dialog (Cancel
 * ends the program), then shows the logo and the wait screen that loads the chosen file.
 */
import javax.swing.JFileChooser;

public class Main
{
    public static void main (String[] args)
    {
        Screen screen = new Screen();
        JFileChooser chooser = new JFileChooser ("");
        chooser.setDialogTitle ("Select the CSV file with the postcodes.");
        if (chooser.showOpenDialog (screen) != JFileChooser.APPROVE_OPTION)
            System.exit(0);
        
        screen.add ("North", new LogoPanel ("images/logo.bmp"));
        screen.getContentPane().add (new FileWaitPanel (screen, null, chooser.getSelectedFile().getPath(), 0));
        screen.setVisible (true);
    }
}
