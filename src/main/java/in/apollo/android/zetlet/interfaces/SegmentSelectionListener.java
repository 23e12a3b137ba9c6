package in.apollo.android.zetlet.interfaces;

/**
 * Implemented by a host activity that reacts to the segment tab a user moves to.
 */
public interface SegmentSelectionListener {
  void onSegmentSelected(boolean isScanQrCodeSegment, boolean isFullScreen);
}
