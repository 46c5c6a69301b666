package guitools.swing.toolkit.splash;

import javax.swing.ImageIcon;

/**
 * The program behind a title page: gives its image and is told when the page closes.
 */
public interface TitlePageListener {

    /**
     * Asked once, when the title page is built; the image sets the window's size.
     */
    public ImageIcon getTitleIamge();

    /** Called once the title page has closed. */
    public void closeTitlePage();
}
