/*
 * Edits a date or time format pattern built from named grammar segments and single delimiter
 * characters. DatePatternEditor holds the model and patternField shows its text. Each edit changes
 * the model first, then rewrites the field from the model's toString, places the caret and calls
 * updateSelection, which refreshes the sample and selects a whole segment when the caret is inside
 * one. Key-press and mouse-press handlers store lastCaret, so the keyTyped and release handlers
 * work from the position held before Swing moved the caret. Both constructors call showDialog only
 * after every listener is wired, and callers read isOk, isCancel and getDatePatternEditor.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.DatePatternEditor;
import jet.dataengine.api.datasource.xml.GrammarSegment;

public class XMLFormatPatternDialog extends CommonContainer implements ActionListener, ListSelectionListener,
        MouseListener, KeyListener {

    private JDialog dialog = null;
    private JTextField patternField = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton addButton = null;
    private JScrollPane fragmentScrollPane = null;
    private JList segmentList = null;
    private DefaultListModel segmentModel = null;
    private JWordWarpLabel descriptionLabel = null;
    private JWordWarpLabel resultLabel = null;

    /**
     * Set separately by the OK and Cancel buttons; closing the dialog any other way leaves both
     * false.
     */
    private boolean ok = false;
    private boolean cancel = false;

    private DatePatternEditor patternEditor;

    /**
     * Matched without regard to case against "date", "time" and "datetime"; any other value gives
     * an empty segment list. It must not be null.
     */
    private String segmentType = null;

    /**
     * Caret position stored on key press or mouse press in the field, before the caret moves.
     */
    private int lastCaret = 0;

    private GrammarSegment selectedSegment = null;

    /**
     * True only when updateSelection last found the caret strictly inside a type 0 segment and
     * selected all of it. Add, Delete and typed characters then replace or remove that whole
     * segment.
     */
    private boolean inSegment = false;

    /**
     * Holds the text of the segment removed by the last Backspace in keyTyped, or is empty after a
     * single-character removal. keyReleased uses its length to place the caret.
     */
    private String lastRemoved = "";

    public XMLFormatPatternDialog(Container parent, String type) {
        super(parent);

        segmentType = type;
        patternEditor = new DatePatternEditor();

        initComponents();

        simpleContainer.showDialog();
    }

    public XMLFormatPatternDialog(Container parent, String type, String pattern) {
        super(parent);

        segmentType = type;
        patternEditor = new DatePatternEditor(pattern);

        initComponents();

        simpleContainer.showDialog();
    }

    private void initComponents() {
        dialog = simpleContainer.getDialog();

        descriptionLabel = (JWordWarpLabel) simpleContainer.getElement("descriptionPanel.descriptionLabel");

        resultLabel = (JWordWarpLabel) simpleContainer.getElement("resultPanel.resultLabel");

        fragmentScrollPane = (JScrollPane) simpleContainer.getElement("fragmentSPane");
        segmentModel = new DefaultListModel();
        String[] availableSegments = getAvailableSegments(segmentType);
        if (availableSegments != null) {
            for (int i = 0; i < availableSegments.length; i++) {
                segmentModel.addElement(availableSegments[i]);
            }
        }
        segmentList = new JList(segmentModel);
        segmentList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first entry, so Add works without a click and the description is shown
        // from the start.
        if (segmentModel.size() > 0) {
            segmentList.setSelectedIndex(0);
            descriptionLabel.setText(patternEditor.getDescription(segmentList.getSelectedValue().toString()));
        }
        segmentList.addListSelectionListener(this);
        segmentList.addMouseListener(this);

        fragmentScrollPane.setViewportView(segmentList);

        patternField = (JTextField) simpleContainer.getElement("patternTField");

        patternField.setText(patternEditor.toString());
        resultLabel.setText(patternEditor.getSample());

        patternField.addMouseListener(this);
        patternField.addKeyListener(this);

        addButton = (JButton) simpleContainer.getElement("addBtn");
        addButton.setEnabled(true);

        addButton.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    private String[] getAvailableSegments(String segType) {
        // Returns null for an unknown type; initComponents then leaves the list empty.
        if (segType.equalsIgnoreCase("date"))
            return DatePatternEditor.getAvailableDateSegment();
        else if (segType.equalsIgnoreCase("time"))
            return DatePatternEditor.getAvailableTimeSegment();
        else if (segType.equalsIgnoreCase("datetime"))
            return DatePatternEditor.getAvailableDateTimeSegment();
        else
            return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == (okButton)) {
            // Both buttons dispose the dialog; only the flag tells which one closed it.
            ok = true;
            dialog.dispose();
        } else if (e.getSource() == cancelButton) {
            cancel = true;
            dialog.dispose();
        } else if (e.getSource() == addButton) {
            addSegment();
        }
    }

    private void addSegment() {
        try {
            GrammarSegment selectedSeg = patternEditor.getGrammarSegment(patternField.getCaretPosition());

            // When the caret is inside a selected type 0 segment, that segment is replaced. It is
            // deleted at its begin, the chosen name is inserted there, and the caret goes after
            // it. For example, with a segment at 3 and a 2-character name, the caret ends at 5.
            if (selectedSeg != null && selectedSeg.getType() == 0 && inSegment) {
                patternEditor.del(selectedSeg.getBegin());
                patternEditor.addGrammarSegment(segmentList.getSelectedValue().toString(), selectedSeg.getBegin());
                patternField.setText(patternEditor.toString());
                patternField.setCaretPosition(selectedSeg.getBegin() + segmentList.getSelectedValue().toString().length());
                updateSelection(patternField.getCaretPosition());
            } else {
                // Otherwise the name is inserted at the caret, and the caret moves past the
                // inserted text.
                int pos = patternField.getCaretPosition();
                patternEditor.addGrammarSegment(segmentList.getSelectedValue().toString(), pos);
                patternField.setText(patternEditor.toString());
                patternField.setCaretPosition(pos + segmentList.getSelectedValue().toString().length());
                updateSelection(patternField.getCaretPosition());
            }
        } catch (DSException dse) {
            ShowMessageDialog.showMessageDialog(dialog, dse.getMessage());
        }
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isCancel() {
        return cancel;
    }

    public DatePatternEditor getDatePatternEditor() {
        return patternEditor;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == segmentList) {
            // Add is enabled only while an entry is selected.
            addButton.setEnabled(segmentList.getSelectedIndex() >= 0);
            descriptionLabel.setText(patternEditor.getDescription(segmentList.getSelectedValue().toString()));
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == patternField) {
            e.consume();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == patternField) {
            e.consume();
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (e.getSource() == patternField) {
            e.consume();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getSource() == patternField) {
            e.consume();
            // Stores the caret before the click moves it.
            lastCaret = patternField.getCaretPosition();
        } else if (e.getSource() == segmentList && e.getClickCount() == 2) {
            addSegment();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == patternField) {
            e.consume();
            // After the release the caret is at the clicked spot; a click inside a segment selects
            // all of it.
            updateSelection(patternField.getCaretPosition());
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getSource() == patternField) {
            lastCaret = patternField.getCaretPosition();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Looks up the segment at the caret as it was before the key. This handler runs after
        // Swing has already moved the caret.
        GrammarSegment selected = patternEditor.getGrammarSegment(lastCaret);

        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            if (lastCaret == 0) {
                updateSelection(lastCaret);
            } else {
                int pos = patternField.getCaretPosition();

                // Pressing Left from the end of a wholly selected segment jumps to its begin, so
                // the segment is passed as one unit. For example, with a segment at 2 to 6 and the
                // caret at 6, the caret goes to 2.
                if (selected.getType() == 0 && lastCaret == selected.getEnd() && inSegment) {
                    pos = selected.getBegin();
                    patternField.setCaretPosition(pos);
                }
                updateSelection(pos);
            }
        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // At the end of the text, Right only refreshes the selection.
            if (lastCaret == patternField.getText().length()) {
                updateSelection(lastCaret);
            } else {
                int pos = patternField.getCaretPosition();

                // Pressing Right from the end of a selected segment keeps the caret at that end
                // instead of letting it move on.
                if (selected.getType() == 0 && lastCaret == selected.getEnd() && inSegment) {
                    pos = selected.getEnd();
                    patternField.setCaretPosition(pos);
                }
                updateSelection(pos);
            }
        } else if (e.getKeyCode() == KeyEvent.VK_HOME) {
            updateSelection(0);

        } else if (e.getKeyCode() == KeyEvent.VK_END) {
            updateSelection(patternField.getText().length());

        } else if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
            if (lastCaret == 0)
                return;
            // Nothing is done when the model is empty and the caret is at 0.
            if ((patternEditor.toString().length() == 0 || patternEditor.toString() == null)
                && patternField.getCaretPosition() == 0)
                return;
            // The field is re-synced from the model after keyTyped's removal. The caret then steps
            // back by the removed length: from 6 it goes to 2 after a 4-character segment, or to 5
            // after a single character.
            patternField.setText(patternEditor.toString());
            if (lastRemoved.length() == 0) {
                patternField.setCaretPosition(lastCaret - 1);
                updateSelection(lastCaret - 1);
            } else if (lastRemoved.length() > 0) {
                patternField.setCaretPosition(lastCaret - lastRemoved.length());
                updateSelection(lastCaret - lastRemoved.length());
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // The segment under the caret as it was when the key went down. keyTyped decides which
        // model edit the key makes.
        GrammarSegment selected = patternEditor.getGrammarSegment(lastCaret);

        // Delete handles three cases. A wholly selected segment is removed and the caret goes to
        // its begin. At the end of the text the model deletes at the caret. Otherwise the segment
        // just right of the caret decides what happens.
        if (e.getKeyChar() == KeyEvent.VK_DELETE) {
            if (selected != null && selected.getType() == 0 && inSegment) {
                patternEditor.del(selected.getBegin());
                patternField.setText(patternEditor.toString());
                patternField.setCaretPosition(selected.getBegin());
                updateSelection(patternField.getCaretPosition());
            } else if (patternField.getCaretPosition() == patternField.getText().length()) {
                patternEditor.del(patternField.getCaretPosition());
                updateSelection(patternField.getCaretPosition());
            } else {
                GrammarSegment rightSegment = patternEditor.getGrammarSegment(patternField.getCaretPosition() + 1);
                // A type 0 segment to the right is deleted and the caret moves to its begin. For
                // type 1, only the model and the sample are updated here.
                if (rightSegment != null && rightSegment.getType() == 0) {
                    patternEditor.del(patternField.getCaretPosition());
                    updateSelection(patternField.getCaretPosition());
                    patternField.setText(patternEditor.toString());
                    patternField.setCaretPosition(rightSegment.getBegin());
                } else if (rightSegment != null && rightSegment.getType() == 1) {
                    patternEditor.del(patternField.getCaretPosition());
                    updateSelection(patternField.getCaretPosition());
                }
            }
        } else if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
            if (lastCaret == 0)
                return;
            // Backspace after a type 0 segment removes the whole segment and records its text for
            // keyReleased. The caret moves to the segment's begin.
            if (selected != null && selected.getType() == 0) {
                lastRemoved = selected.toString();
                patternEditor.backSpace(selected.getEnd());
                patternField.setText(patternEditor.toString());
                patternField.setCaretPosition(selected.getBegin());
                updateSelection(patternField.getCaretPosition());

            } else if (selected != null && selected.getType() == 1) {
                // Backspace after a type 1 segment removes one character before lastCaret and
                // clears lastRemoved, so keyReleased steps back by one.
                int pos = lastCaret;

                lastRemoved = "";
                patternEditor.backSpace(pos);
                patternField.setText(patternEditor.toString());
                patternField.setCaretPosition(pos - 1);
                updateSelection(patternField.getCaretPosition());
            }
        } else if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            // Up and Down are swallowed so they never reach the field.
            e.consume();
        } else {
            // Any other character is consumed so that the field never inserts it itself. It enters
            // only through the model, as a delimiter.
            e.consume();
            try {
                if (selected != null && selected.getType() == 0) {
                    // A typed character replaces a wholly selected segment, and the caret goes
                    // just past it. For example, with a segment starting at 2, the caret ends at
                    // 3.
                    if (inSegment) {
                        patternEditor.del(selected.getBegin());
                        patternEditor.addDelimiter(e.getKeyChar(), selected.getBegin());
                        patternField.setText(patternEditor.toString());
                        patternField.setCaretPosition(selected.getBegin() + 1);

                    } else {
                        patternEditor.addDelimiter(e.getKeyChar(), patternField.getCaretPosition());
                        patternField.setText(patternEditor.toString());
                        patternField.setCaretPosition(lastCaret + 1);
                    }
                } else {
                    patternEditor.addDelimiter(e.getKeyChar(), patternField.getCaretPosition());
                    patternField.setText(patternEditor.toString());
                    patternField.setCaretPosition(lastCaret + 1);
                }
                updateSelection(patternField.getCaretPosition());
            } catch (DSException dse) {
                // A delimiter the model rejects is reported in a message without changing the
                // field.
                ShowMessageDialog.showMessageDialog(dialog, dse.getMessage());
            }
        }
    }

    /**
     * Refreshes the sample and chooses what to select. A type 0 segment is selected whole only
     * when pos lies strictly inside it. At either edge, as well as on type 1 or no segment, the
     * field gets an empty selection at pos. For example, with a segment at 2 to 6, pos 4 selects 2
     * to 6, while pos 2 or pos 6 leaves just the caret.
     */
    private void updateSelection(int pos) {
        resultLabel.setText(patternEditor.getSample());
        GrammarSegment newSel = patternEditor.getGrammarSegment(pos);
        if (newSel == null || newSel.getType() == 1) {
            patternField.select(pos, pos);
            inSegment = false;
        } else {
            int start = newSel.getBegin();
            int end = newSel.getEnd();
            if (pos > start && pos < end) {
                patternField.select(start, end);
                inSegment = true;
                selectedSegment = newSel;
            } else {
                patternField.select(pos, pos);
                inSegment = false;
            }
        }
    }
}
