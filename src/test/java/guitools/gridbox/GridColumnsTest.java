package guitools.gridbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class GridColumnsTest {
    private static Image image() {
        return new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
    }

    @Test
    public void rowsInsertedAboveTheCurrentRowKeepItCurrent() {
        GridBox grid = new GridBox(0, 16);
        Vector images = new Vector(Arrays.asList(image(), image(), image(), image(), image()));
        Vector texts = new Vector(Arrays.asList("a", "b", "c", "d", "e"));
        ImageColumn column = new ImageColumn(grid, "Icon", texts, images);
        grid.addColumn(column, -1);
        for (int i = 0; i < 3; i++)
            grid.insertRow(-1);
        grid.setCurCell(0, 1);
        GridBoxRow current = column.getRow(1);
        grid.insertRows(2, 0);
        assertEquals(3, grid.getCurrentRow());
        assertSame(current, column.getRow(grid.getCurrentRow()));
    }

    @Test
    public void rowsInsertedAndRemovedInAColumnBuiltWithImagesOnly() {
        GridBox grid = new GridBox(0, 16);
        Image first = image(), second = image(), added = image();
        ImageColumn column = new ImageColumn(grid, "Icon", new Vector(Arrays.asList(first, second)));
        Vector images = (Vector) column.getCommand();
        grid.addColumn(column, -1);
        grid.insertRow(-1);
        grid.insertRow(0);
        assertEquals(2, grid.numberOfRows());
        column.removeImg(1);
        assertEquals(Arrays.asList(first), images);
        column.addImg(0, added, "new");
        assertEquals(Arrays.asList(added, first), images);
        assertEquals("new", column.getTexts().elementAt(0));
    }

    @Test
    public void textSetForARowNotShownYetThrowsNothing() {
        GridBox grid = new GridBox(0, 16);
        MultColColumn column = new MultColColumn(grid, "Cells", new Vector());
        grid.addColumn(column, -1);
        column.addRow(0, new MultColRow(column));
        column.setText(0, 0, "x");
        assertEquals(0, grid.numberOfRows());
    }

    @Test
    public void aWideningRowShiftsTheCellsAfterOneThatGrows() {
        MultColColumn column = new MultColColumn(new GridBox(0, 16), "Cells", new Vector());
        column.updateWidth(100);
        MultColRow row = new MultColRow(column);
        row.addCell(50, "a");
        row.addCell(20, "b");
        column.updateWidth(40);
        row.refreshWidth();
        column.updateWidth(70);
        row.refreshWidth();
        assertEquals(50, ((MiniCell) row.cells.get(1)).getBounds().x);
    }

    @Test
    public void aRowWithNoCellsTakesTheWidthOfItsColumn() {
        MultColColumn column = new MultColColumn(new GridBox(0, 16), "Cells", new Vector());
        column.updateWidth(100);
        MultColRow row = new MultColRow(column);
        row.refreshWidth();
        assertEquals(100, row.getWidth());
    }

    @Test
    public void eachPropertyBoxFitsItsColumnsToItsOwnWidth() {
        PropertyBox[] boxes = { new PropertyBox(10, 16), new PropertyBox(10, 16) };
        for (PropertyBox box : boxes) {
            box.setColumns(new PropColumn(box, "Name", null, false), new PropColumn(box, "Value", null, false));
            box.unfixedColPanel.setSize(300, 100);
            box.componentResized(new ComponentEvent(box.unfixedColPanel, ComponentEvent.COMPONENT_RESIZED));
            assertEquals(300, box.getColumn(0).getWidth() + box.getColumn(1).getWidth());
        }
    }
}
