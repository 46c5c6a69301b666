package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.queryeditor.JoinEditListener;

/**
 * The join editor of a prejoin editor, which the join and loop views hand their join edits to.
 */
public interface JoinInfoEditListener extends JoinEditListener {
}
