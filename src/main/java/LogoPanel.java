/*
 * White panel that shows the image read from the given path, sized to that image. It is put North
 * on every screen; if the image cannot be read, the error is printed and the panel stays empty.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class LogoPanel extends JPanel
{
    private BufferedImage image;
    
    public LogoPanel (String imagePath)
    {
        setOpaque (true);
        setBackground (Color.WHITE);
        try
        {
            image = ImageIO.read (new File (imagePath));
            setPreferredSize (new Dimension (image.getWidth(), image.getHeight()));
        }
        catch (IOException e) { System.out.println("Logo not read: " + e); }
    }
    
    public void paintComponent (Graphics g)
    {
        super.paintComponent (g);
        if (image != null)
            g.drawImage (image, 0, 0, this);
    }
}
