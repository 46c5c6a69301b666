package guitools.component;

/**
 * Receives the selected GifItem when an ImageChoicePanel reports a change.
 */
public interface ImageChoicePanelOwner {
	public void ImageChoicePanel_ValueChanged(ImageChoicePanel source,
			GifItem gif);
}
