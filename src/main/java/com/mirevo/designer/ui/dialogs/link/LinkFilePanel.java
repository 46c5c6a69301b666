/*
 * Provides a panel for linking to a file: a text field holds the path, and a browse button opens a
 * file chooser owned by the parent dialog. The constructor casts the parent container to a
 * JDialog, so the panel must be created with a dialog as its parent. When a file is chosen, the
 * chooser's path name followed by its file name is written back into the field. When the chooser
 * reports no file name, the field is left unchanged.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LinkFilePanel extends CommonContainer implements ActionListener {
    private JButton browseButton;
    private JTextField fileField;
    private JDialog ownerDialog;

    public LinkFilePanel( Container container ) {
        super( container );
        ownerDialog = ( JDialog ) container;
        fileField = ( JTextField ) simpleContainer.getElement( "fileTField" );
        browseButton = ( JButton ) simpleContainer.getElement( "browseBtn" );
        browseButton.addActionListener( this );
    }

    public void setfileInfo( String fileInfo ) {
        fileField.setText( fileInfo );
    }

    public String getFileInfo() {
        return fileField.getText();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        CustomFileChooser customFileChooser = new CustomFileChooser();
        File file = null;
        // The chooser starts at the path currently typed in the field, which serves as both its
        // initial file and its default file.
        file = new File( fileField.getText() );
        if ( file == null )
            customFileChooser.FileChooserWithEvent( ownerDialog, JDesgResource.getMessage( "REFERENCE_CONFIGURE_SAVEREFTITLE" ),
                            ( JDesgResource.getMessage( "MNC_SAVE" ) ).charAt( 0 ),
                            0, new File( "" ), "",
                            JDesgResource.getMessage( "FILE_OPENATION_TXT" ), new File( "" ), false );
        else
            customFileChooser.FileChooserWithEvent( ownerDialog, JDesgResource.getMessage( "REFERENCE_CONFIGURE_SAVEREFTITLE" ),
                            ( JDesgResource.getMessage( "MNC_SAVE" ) ).charAt( 0 ),
                            0, file, "",
                            JDesgResource.getMessage( "FILE_OPENATION_TXT" ), file, false );
        // The path name and file name are joined directly, without adding a separator between
        // them.
        if ( customFileChooser.getFileName() != null ) fileField.setText( customFileChooser.getPathName()
                        + customFileChooser.getFileName() );
    }
}
