/*
 * Lets a click on a component's title bar select that component. The constructor adds a
 * TitleMouseListener to the title of the container's cell when the cell implements
 * IComponentWithTitleBar and has a title. On a click, if this container's marker is not in state
 * 2, the marker of the view's active container and that container's active marker are set to 0.
 * The clicked marker is then set to 2 and the element tree selection is updated to match.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.IComponentWithTitleBar;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class is event handler for any component with title bar.
 */
public class EComponentWithTitleEvent extends AbstractEditEvent {

    public EComponentWithTitleEvent(ECompositeContainer relier) {
        super(relier);

        // Casts relier to ESubstantiveContainer, so only such containers may be passed in,
        // although the parameter type is wider.
        ESubstantiveContainer container = (ESubstantiveContainer) relier;
        ESubstantiveContainerCell comp = container.getCell();
        if (comp instanceof IComponentWithTitleBar) {
            IComponentWithTitleBar adjustable = ((IComponentWithTitleBar)comp);
            if (adjustable.getTitle() != null)
                adjustable.getTitle().addMouseListener(new TitleMouseListener());
        }
    }


    /**
     * Listener to select component for title click.
     *
     */
    class TitleMouseListener extends MouseAdapter {

        /**
         * Mouse click event.
         *
         * @param e The MouseEvent.
         */
        public void mouseClicked(MouseEvent e) {
            ECompositeContainer container = relier;
            // A container without a marker cannot be selected, so the click is ignored.
            MSelect mSel = relier.getMark(container);

            if (mSel == null)
                return;

            // if component not selected
            if (mSel.getState() != 2) {
                ViewMediator vm = relier.getViewMediator();
                // Both the active container's marker and its own active marker are reset, so only
                // one selection is left once the clicked block is set.
                if (vm.getActivateContainer() != null) {
                    ECompositeContainer activeContainer = vm.getActivateContainer();
                    if (activeContainer != null) {
                        MSelect activeMsel = relier.getMark(activeContainer);
                        // if any block is selected
                        if (activeMsel != null && activeMsel.getState() == 2) {
                            // release it
                            activeMsel.setState(0);
                        }
                        if (activeContainer.getActiveMsel() != null)
                            activeContainer.getActiveMsel().setState(0);
                    }
                }

                // select current block
                mSel.setState(2);
                vm.selectedElementTreeNode();
            }
        }
    }
}
