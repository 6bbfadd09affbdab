/*
 * GridBagConstraints for a cell given by its column and row; setInsets returns the same object so
 * the constraints can be built and passed to add in one expression.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GBC extends GridBagConstraints
{
    public GBC (int gridx, int gridy)
    {
        this.gridx = gridx;
        this.gridy = gridy;
    }
    
    public GBC setInsets (int top, int left, int bottom, int right)
    {
        insets = new Insets (top, left, bottom, right);
        return this;
    }
}
