/*
 * Shows the device's photos from MediaStore as a scrollable grid of thumbnails in one of three
 * modes: the albums (buckets) with a short preview each, the images of one album, or all images,
 * the last two optionally grouped under day or month headings. An init method sets the mode and
 * queries MediaStore into ImageSet groups, and updateOffsets stacks those groups vertically.
 * onReshape supplies the grid metrics and rebuilds. onUpdate then draws the visible groups each
 * frame, starting background thumbnail decodes that land in an LRU cache and are picked up on a
 * later frame. The inner SelectionManager keeps per-image and per-group selection state keyed by
 * MediaStore id and eases the scale values that the drawing code reads and advances on every
 * frame. Without storage access, a permission prompt is drawn instead.
 */
package photo.engine.blink;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePicker extends Panel {

 	/**
 	 * Display mode; setMode maps the integers 0, 1 and 2 to these values in order.
 	 */
 	public enum Listing {
 		Albums,
  		AlbumImages,
  		Images
 	}
	public Listing listing; 
	public String albumName;
	/**
	 * Heading style used by collectImageSets: 0 gives day headings, 1 gives month headings, and
	 * any other value gives one unnamed group.
	 */
	public int albumImagesGroup = 0;
	public int imagesGroup = 0;
	
	private Context context;
	private boolean allowAccess = false;
	/**
	 * Re-entry guard for updateAlbums and updateImages; while it is set, both return false without
	 * touching the lists.
	 */
	private boolean updating = false;
	
	private int columns;
	/**
	 * Vertical and horizontal pitch of one grid cell including its gap, so a drawn thumbnail is
	 * thumbnailResolution - thumbnailSpacing pixels square; it stays 0 until onReshape runs.
	 */
	private float thumbnailResolution;
	private float thumbnailSpacing;
    private Bitmap unknownBitmap;
    private Bitmap gradientBitmap;
    private BitmapFactory.Options decodeOptions;
    private float checkerRadius;
    private int buttonWidth;
    private int buttonHeight;
    private float textMargin;
    private Path path;
    private TextPaint textPaint;
    /**
     * Index 0 holds the permission explanation and index 1 the button label, both drawn by
     * updateRequestPermission.
     */
    private String[] strings;
    
	private SelectionManager selectionManager;
	
	/**
	 * In Albums mode these are MediaStore buckets; in the image modes they are the date-heading
	 * groups built by collectImageSets.
	 */
	private List<ImageSet> albums;
	/**
	 * Flat list of the last image query in date order, read by getPath(int); it is only filled by
	 * updateImages.
	 */
	private List<Image> images;
	private LruCache<String, Bitmap> memoryCache;
    /**
     * Height of a group's heading row and of the header bar drawn in AlbumImages mode.
     */
    private float bucketHeight;
	
	public ImagePicker(Context context) {
		super(context);
		
		this.context = context;
		this.textMargin = context.getResources().getDimensionPixelSize(R.dimen.imagePickerTextMargin);
		this.bucketHeight = context.getResources().getDimensionPixelSize(R.dimen.imagePickerItemHeight);
		this.checkerRadius = context.getResources().getDimensionPixelSize(R.dimen.imagePickerCheckerRadius);
		this.buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.buttonWidth);
		this.buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.buttonHeight);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
		paint.setStrokeWidth(strokeWidth);
		
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
		textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(0xFF, 0x00, 0x00, 0x00);
        
        int[] ids = { R.string.require_permission, R.string.allow_access };
        strings = new String[ids.length];
        for(int i = 0; i < ids.length; i++) {
        	strings[i] = context.getResources().getString(ids[i]);
        }
        
		path = new Path();
        
		initCache();
		
		int[] view = new int[4];
		// The width of the current GL viewport gives a first column count; onReshape later
		// overwrites columns with the value it is given.
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, view, 0);
		int width = view[2];
		updateColumns(width);
		
		selectionManager = new SelectionManager();
		
		// Options for MediaStore thumbnails: ARGB_8888 pixels, no density scaling, and
		// inSampleSize 2 to halve each dimension of the stored thumbnail.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inScaled = false;
		decodeOptions.inSampleSize = 2;
	}
	
	private void initCache() {
		// Budget is one eighth of the heap in KB; for example a 256 MB heap gives 262144 KB and a
		// cache of 32768 KB.
		final int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
		final int cacheSize = maxMemory / 8;
		
		memoryCache = new LruCache<String,Bitmap>(cacheSize) {
		    @Override
		    protected int sizeOf(String key, Bitmap bitmap) {
		    	// Sizes are reported in KB so they match the KB budget passed to the constructor.
		    	return bitmap.getByteCount()/1024;
		    }
		};
	}
	
	public void setAllowAccess(boolean allowAccess) {
		this.allowAccess = allowAccess;
	}
	
	public boolean initAlbums() {
		listing = Listing.Albums; 
		return updateAlbums();
	}
	
	/**
	 * Each init method sets the mode before querying, because collectImageSets reads listing to
	 * decide how to group.
	 */
	public boolean initAlbumImages(String albumName) {
		listing = Listing.AlbumImages;
		this.albumName = albumName;
		return updateImages(this.albumName);
	}
	
	public boolean initImages() {
		listing = Listing.Images; 
		return updateImages(null);
	}
	
	private void updateColumns(int width) {
		int size = context.getResources().getDimensionPixelSize(R.dimen.imagePickerThumbnailResolution);
		// Integer division, so a 1080 px width with 270 px cells gives 4 columns and any remainder
		// is dropped.
		columns = width/size;
	}
	
	private boolean updateAlbums() {		
		boolean success = false;
		if (!updating) {
			updating = true;
			
			// Album selection records are keyed by ImageSet objects, which are recreated below, so
			// the old records are dropped and rebuilt from the per-image selections afterwards.
			selectionManager.clearAlbumSelections();
			
			albums = new ArrayList<ImageSet>();
			success = collectAlbums(albums);			
			
			for(ImageSet album : albums) {
				album.images = new ArrayList<Image>();
				album.nameHeight = bucketHeight;
				// Each album only loads 2*columns of its newest images, enough for two preview
				// rows.
				collectImages(album.name, 2*columns, album.images);
			}

			// Restores the album checkmark state for albums whose images are still selected by id.
			for(ImageSet album : albums) {
				selectionManager.updateAlbumSelection(album);
			}
			
			// Offsets must be recomputed after every rebuild because drawing places each group at
			// its stored offset.
			updateOffsets();
			
			updating = false;
		}
		return success;
	}

	private boolean updateImages(String albumName) {		
		boolean success = false;
		if (!updating) {
			updating = true;
			
			selectionManager.clearAlbumSelections();
			
			images = new ArrayList<Image>();
			albums = new ArrayList<ImageSet>();
			// Fills both lists in one pass: images gets every result and albums gets the heading
			// groups over the same Image objects.
			success = collectImageSets(albumName, images, albums);
			
			for(ImageSet album : albums) {
				selectionManager.updateAlbumSelection(album);
			}
			
			updateOffsets();
			
			updating = false;
		}
		return success;
	}
	
	private void updateOffsets() {
		float offset = 0;
		for(ImageSet album : albums) {
			int n = album.images.size();
			// Rows are rounded up: 10 images in 4 columns give ceil(2.5) = 3 rows.
			album.row = (int)Math.ceil((float)n/columns);
			album.offset = offset; 
			// The final thumbnailSpacing is subtracted because there is no gap after the last row;
			// the group's height then feeds the next group's offset.
			album.height = album.nameHeight + thumbnailResolution*album.row - thumbnailSpacing;
			offset += album.height;
		}
	}
	
	public void setMode(int listing, int albumImagesGroup, int imagesGroup) {
		// Values outside 0 to 2 leave listing unchanged while the grouping values are still
		// stored.
		if (listing == 0) {
			this.listing = Listing.Albums;
		} else if (listing == 1) {
			this.listing = Listing.AlbumImages;
		} else if (listing == 2) {
			this.listing = Listing.Images;
		}
		this.albumImagesGroup = albumImagesGroup;
		this.imagesGroup = imagesGroup;
	}
	
	public void select(int albumIndex, int imageIndex) {
		// (-1, -1) selects nothing; imageIndex -1 toggles a whole album and any other value
		// toggles one image of it.
		if (!(albumIndex == -1 && imageIndex == -1)) {
			ImageSet album = getAlbum(albumIndex);
			if (album != null) {
				if (imageIndex == -1) {
					selectionManager.select(album);
				} else {
					Image image = album.images.get(imageIndex);
					selectionManager.select(album, image);
				}
			}
		}
	}
	
	public void deselectAll() {
		selectionManager.deselectAll();
	}
	
	public void exitSelectMode() {
		selectionManager.setActive(false);
	}
	
	public boolean isSelecting() {
		return selectionManager.isActive();
	}
	
	public int getSelectedCount() {
		return selectionManager.getSelectedCount();
	}
	
	public void delete() {
		selectionManager.delete();
	}
	
	public void onReshape(int columns, float thumbnailResolution, float thumbnailSpacing) {
		// Cached thumbnails have the old size, so they are all discarded before the grid metrics
		// change.
		memoryCache.evictAll();
		
		this.columns = columns;
		this.thumbnailResolution = thumbnailResolution;
		this.thumbnailSpacing = thumbnailSpacing;
		
		// Albums mode re-queries because its preview length depends on columns; the image modes
		// keep their lists, reset load states so thumbnails are decoded again, and only re-lay
		// out.
		if (listing == Listing.Albums) {
			updateAlbums();
		} else {
			resetImages();
			updateOffsets();
		}
		
		updateThumbnailBitmaps();
	}
	
	private void resetImages() {
		for (ImageSet album : albums) {
			for (Image image : album.images) {
				image.status = LoadStatus.Ready;		
			}
		}
	}
	
	private void updateThumbnailBitmaps() {
		// Placeholder and shading bitmaps must match the drawn thumbnail size, so they are rebuilt
		// on each reshape.
		int size = (int)(thumbnailResolution-thumbnailSpacing);
		unknownBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		unknownBitmap.eraseColor(0xFFC0C0C0);
		
		gradientBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		float r = 0;
		int a = 0;
		int c = 0;
		for(int j = 0; j < size; j++) {
			// Alpha falls off quadratically from the top: row 0 gets 64, the middle row gets
			// 64*0.25 = 16, and the last row approaches 0.
			r = 1 - (float)j/size;
			a = (int)(64*r*r);
			// Only the alpha byte is set, so the overlay is black with varying transparency.
			c = (a << 24) & 0xFF000000;
			for(int i = 0; i < size; i++) {
				gradientBitmap.setPixel(i, j, c);
			}
		}
	}
	
	public List<Integer> getAlbumImageCounts() {
		List<Integer> counts = new ArrayList<Integer>(); 
		for(ImageSet album : albums) {
			 counts.add(album.images.size());
		}
		return counts;
	}
	
	public void onUpdate(int index, int offset, int selectedIndex) {
		// Without access the grid lists may be empty, so the permission prompt is drawn instead.
		if (allowAccess) {
			updateItems(index, offset, selectedIndex);
		} else {
			updateRequestPermission();
		}
	}
	
	public void updateItems(int index, int offset, int selectedIndex) {
		canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
		
		int w = getWidth();
		int h = getHeight();
		
		int size = (int)(thumbnailResolution-thumbnailSpacing);
		// Baseline offset that centres text in a row; ascent is negative, so with a 100 px row,
		// ascent -30 and descent 8 this gives (100 + 22)/2 = 61.
		int dy = (int)(bucketHeight - (paint.descent() + paint.ascent()))/2;
		int firstRow = 0;
		int lastRow = 0;
		
		// index is the first group to draw; the loop stops at the first group whose top lies below
		// the visible height.
		for (int k = index; k < albums.size(); k++) {
			ImageSet album = getAlbum(k);
			if (album != null && album.images != null) {
				// offset is the scroll position, usually negative, added to the group's layout
				// offset to get its screen position.
				float anchor = album.offset + offset;
				if (anchor > h) break;
				
				float top = anchor;
				if (album.nameHeight > 0) {
					updateAlbumName(album, k, selectedIndex, top, w, dy, size);
					top = anchor + album.nameHeight;
				}
				
		  		// Skips rows above the screen: with top = -500 and 250 px cells, firstRow is 2;
		  		// with h = 1000, lastRow is 2 + 5 = 7, and rows past the last image end through
		  		// the break below.
		  		firstRow = (int)(-top/thumbnailResolution);
				lastRow = firstRow + (int)(h/thumbnailResolution + 1);
				if (firstRow < 0) firstRow = 0;
				
				for (int j = firstRow; j <= lastRow; j++) {
					for (int i = 0; i < columns; i++) {
						// Stops a partial last row once the flat index passes the last image.
						if (columns*j + i > album.images.size()-1)
								break;
							
						float dx = 0;
						// The last column is pinned to the right edge so the grid ends flush with
						// the width even when width/columns leaves a remainder.
						if (i < columns-1) {
							dx = i*thumbnailResolution; 
						} else {
							dx = w-size;
						}
						
						float dp = top + j*thumbnailResolution; 
						
						Image image = album.images.get(columns*j + i);
						// Loading is requested only for cells actually drawn, so off-screen images
						// never start decodes.
						loadBitmap(image, size);
						updateImage(image, dx, dp, size);
					}
				}
				
				// Advances the album's checkmark animation once per frame while the group is on
				// screen.
				selectionManager.updateScale(album);
			}
		}
		
		// Drawn after the grid so the header bar covers thumbnails scrolled beneath it.
		if (listing == Listing.AlbumImages)
			drawAlbumName(selectedIndex, w, dy, offset);
		
		selectionManager.updateScale();
	}
	
	private void updateRequestPermission() {
		canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
		
		int w = getWidth();
		int h = getHeight();
		
		int bw = buttonWidth;
		int bh = buttonHeight;
		int dx = (w-bw)/2;
		// dy starts one button height above the vertical centre and is moved two heights down
		// later, leaving the button one height below centre.
		int dy = (h-bh)/2 - bh;
		int my = (int)(bh - (paint.descent() + paint.ascent()))/2;
		
		int tw = (int)(w*0.75f);
		StaticLayout layout = new StaticLayout(strings[0], textPaint, tw, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		
		int x = (w - tw)/2;
		// Centres the text block and the button height together, so the text sits above the
		// button.
		int y = (h - layout.getHeight() - bh)/2;
		
		canvas.save();
		canvas.translate(x, y);
		layout.draw(canvas);
		canvas.restore();
		
		dy = dy + 2*bh;
		
		paint.setTextAlign(Paint.Align.CENTER);
		
		paint.setARGB(0xFF, 0x40, 0x80, 0xFF);
        canvas.drawRect(dx, dy, dx+bw, dy+bh, paint);

		paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        canvas.drawText(strings[1], dx + bw/2, dy+my, paint);

		paint.setTextAlign(Paint.Align.LEFT);
	}
	
	private void updateAlbumName(ImageSet album, int index, int selectedIndex, float top, float w, float dy, float size) {
		// Manager scale eases from 0 to 1 as select mode turns on, indenting the name by up to
		// 2*textMargin and growing the checker.
		float rescale = selectionManager.scale;
        String name = getAlbumDisplayName(album.name);
		// Only real albums get the highlight; date headings have album set to false.
		if (album.album && selectedIndex == index) { 
	        paint.setARGB(0xE0, 0xE0, 0xE0, 0xE0);
	        canvas.drawRect(0, top, w, top+bucketHeight, paint);
		}
        paint.setARGB(0xFF, 0x00, 0x00, 0x00);
		canvas.drawText(name, textMargin + 2*textMargin*rescale, dy+top, paint);
		
		if (selectionManager.isActive()) {
			float dx =  size*0.165f;
			float dp = top + bucketHeight/2;
			float radius = checkerRadius;
			if (selectionManager.isAlbumSelected(album)) {
				paint.setARGB(0xFF, 0x00, 0x80, 0xFF);
				canvas.drawCircle(dx, dp, radius*rescale, paint);
				
				path.reset();
				// Three points forming a check mark, scaled by the radius so it stays inside the
				// circle.
				path.moveTo(dx-0.7f*radius*rescale, dp-0.2f*radius*rescale);
				path.lineTo(dx-0.2f*radius*rescale, dp+0.4f*radius*rescale);
				path.lineTo(dx+0.7f*radius*rescale, dp-0.5f*radius*rescale);
				paint.setStyle(Paint.Style.STROKE);
				paint.setARGB(0xFF, 0xF0, 0xF0, 0xF0);
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				paint.setARGB(0xFF, 0xC0, 0xC0, 0xC0);
				canvas.drawCircle(dx, dp, radius*rescale, paint);
				paint.setStyle(Paint.Style.FILL);
			}	
		}
	}
	
	private void updateImage(Image image, float dx, float dp, float size) {
		if (selectionManager.isActive()) {
			Selection item = selectionManager.getItem(image);
			paint.setARGB(0xFF, 0xF0, 0xF0, 0xF0);
	        canvas.drawRect(dx, dp, dx+size, dp+size, paint);
			// The returned Matrix is shared and overwritten by the next call, so it is used right
			// away for the three bitmaps.
			Matrix m = selectionManager.getTransform(image, dx, dp, size);
			if (image.bitmap != null) {
				canvas.drawBitmap(image.bitmap, m, null);
			} else {
				canvas.drawBitmap(unknownBitmap, m, null);
			}
			// The gradient is drawn with the same transform so it shrinks along with the
			// thumbnail.
			canvas.drawBitmap(gradientBitmap, m, null);
			
			
			float rescale = 1;
			// When this selection started from an empty set, the checker is counter-scaled: as the
			// item shrinks from 1 to 0.75, rescale grows from 0.75 to 1.
			if (selectionManager.isFirst() && item != null)
				rescale = 0.75f/item.scale;
				
			// Checker centre is 16.5% of the thumbnail size in from its top-left corner.
			float offset = size*0.165f;
			float radius = checkerRadius;
			if (item != null && item.selected) {
				paint.setARGB(0xFF, 0x00, 0x80, 0xFF);
				canvas.drawCircle(offset*rescale + dx, offset*rescale + dp, radius*rescale, paint);
				
				path.reset();
				path.moveTo(dx+(offset-0.7f*radius)*rescale, dp+(offset-0.2f*radius)*rescale);
				path.lineTo(dx+(offset-0.2f*radius)*rescale, dp+(offset+0.4f*radius)*rescale);
				path.lineTo(dx+(offset+0.7f*radius)*rescale, dp+(offset-0.5f*radius)*rescale);
				paint.setStyle(Paint.Style.STROKE);
				paint.setARGB(0xFF, 0xF0, 0xF0, 0xF0);
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				paint.setARGB(0xFF, 0xC0, 0xC0, 0xC0);
				canvas.drawCircle(offset*rescale + dx, offset*rescale + dp, radius*rescale, paint);
			    paint.setStyle(Paint.Style.FILL);
			}
			
			// Called after drawing, so each visible image advances its shrink animation by one
			// step per frame.
			selectionManager.updateScale(image);
		} else {
			// Outside select mode the bitmap is drawn unscaled at the cell corner.
			if (image.bitmap != null) {
	        	canvas.drawBitmap(image.bitmap, dx, dp, null);
	        } else {
				canvas.drawBitmap(unknownBitmap, dx, dp, null);
	        }
		}
	}

	private void drawAlbumName(int selectedIndex, int w, float dy, int offset) {
        String name = getAlbumDisplayName(albumName);
        // selectedIndex 0 marks the header bar as pressed with a grey fill; otherwise it is a
        // translucent white.
        if (selectedIndex == 0) {
	        paint.setARGB(0xE0, 0xE0, 0xE0, 0xE0);
	        canvas.drawRect(0, 0, w, bucketHeight, paint);
        } else {
	        paint.setARGB(0xE0, 0xFF, 0xFF, 0xFF);
	        canvas.drawRect(0, 0, w, bucketHeight, paint);
        }
        
		float dp = bucketHeight;
		path.reset();
		// A left-pointing arrow: a chevron from 0.5 to 0.35 to 0.5 of the bar height, plus a shaft
		// from 0.35 to 0.65.
		path.moveTo(0.5f*dp, 0.35f*dp);
		path.lineTo(0.35f*dp, 0.50f*dp);
		path.lineTo(0.5f*dp, 0.65f*dp);
		path.moveTo(0.35f*dp, 0.50f*dp);
		path.lineTo(0.65f*dp, 0.50f*dp);
		paint.setStyle(Paint.Style.STROKE);
		paint.setARGB(0xFF, 0x80, 0x80, 0x80);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		
		paint.setARGB(0xFF, 0x00, 0x00, 0x00);
        // Text starts after four margins to clear the arrow.
        canvas.drawText(name, 4*textMargin, dy, paint);
	}
	
    public String getPath(int index) {
	    // Indexes the flat image list, so it returns null for out-of-range indices.
	    if (index >= 0 && index < images.size()) {
	    	return images.get(index).path;
	    }
	    return null;
    }
    
    
    public ImageSet getAlbum(int index) {
	    if (albums != null && index >= 0 && index < albums.size()) {
	    	return albums.get(index);
	    }
	    return null;
    }

    public ImageSet getAlbum(String name) {
		ImageSet album = null;
	    // Linear search returning the first group with an equal name, or null.
	    for(ImageSet item : albums) {
	    	if (item.name.equals(name)) {
	    		album = item;
	    		break;
	    	}
	    }
	    return album;
    }
    
    public String getPath(String name, int index) {
		ImageSet album = getAlbum(name);
		if (album != null) {
		    if (index >= 0 && index < album.images.size()) {
		    	return album.images.get(index).path;
		    }
		}
	    return null;
    }
    
    private String getAlbumDisplayName(String name) {
    	String displayName = name;
    	// The bucket named "Camera" gets a localised label and the bucket named "0" shows the
    	// device model.
    	if (name.equals("Camera")) {
    		displayName = context.getResources().getString(R.string.camera);
    	} else if (name.equals("0")) {
    		displayName = android.os.Build.MODEL;
    	}
    	return displayName;
    }
	
	private boolean collectAlbums(List<ImageSet> result) {
		if (!allowAccess) {
			return false;
		}
		
		ContentResolver resolver = context.getContentResolver();
		// Only the display name column is read; the id and date columns exist for the grouping and
		// the ordering.
		String[] projection = new String[] {
				MediaStore.Images.Media.BUCKET_ID, 
				"MAX(datetaken)",
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				};
		// Closes the WHERE clause early so the query groups by bucket
		String selection = "1) GROUP BY (1";
		// Buckets are ordered by their newest photo first.
		String sortOrder = "MAX(datetaken) DESC";
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
		
		// Returns false when access is off, the query fails, or there are no rows; the list is
		// left empty in those cases.
		if (cursor == null) return false;

		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex(projection[2]);
			do {
				String name = cursor.getString(j);
				ImageSet album = new ImageSet();
				album.album = true;
				album.name = name;
				result.add(album);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return false;
		}
		return true;
	}

	private boolean collectImages(String albumName, int limit, List<Image> result) {
		if (!allowAccess) {
			return false;
		}
		
		ContentResolver resolver = context.getContentResolver();
		String[] projection = new String[] {
				MediaStore.Images.Media.DATA, 
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATE_TAKEN
				};
		String selection = albumName == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
		String[] selectionArgs = albumName == null ? null : new String[] { albumName };
		String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		// LIMIT is appended to the sort clause because the query call has no separate limit
		// argument.
		if (limit > 0)
			sortOrder = sortOrder + " LIMIT " + limit;
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		
		if (cursor == null) return false;

		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex(projection[0]);
			int k = cursor.getColumnIndex(projection[1]);
			do {
				String path = cursor.getString(j);
				int id = cursor.getInt(k);
				result.add(new Image(path, id));
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return false;
		}
		return true;
	}

	private boolean collectImageSets(String albumName, List<Image> imageResult, List<ImageSet> imageSetResult) {
		if (!allowAccess) {
			return false;
		}
		
		ContentResolver resolver = context.getContentResolver();
		String[] projection = new String[] {
				MediaStore.Images.Media.DATA, 
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATE_TAKEN,
				};
		// A null albumName queries every image on external storage; otherwise only that bucket's
		// images are matched by display name.
		String selection = albumName == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
		String[] selectionArgs = albumName == null ? null : new String[] { albumName };
		String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		
		if (cursor == null) return false;

		List<String> headings = new ArrayList<String>();
		
		if (cursor.moveToFirst()) { 
			String heading = null;
			Date d = null;
			Date now = new Date();
			// Current week and year, compared against each photo's calendar fields to choose the
			// heading format.
			int weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
			int year = Calendar.getInstance().get(Calendar.YEAR);
			Calendar c = new GregorianCalendar();
			final long day = DateUtils.DAY_IN_MILLIS;
			int weekdayFlags = DateUtils.FORMAT_SHOW_WEEKDAY;
			int dateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
			int yearDateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
			int monthFlags = DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR;
			int yearMonthFlags = DateUtils.FORMAT_NO_MONTH_DAY;
			int j = cursor.getColumnIndex(projection[0]);
			int k = cursor.getColumnIndex(projection[1]);
			int l = cursor.getColumnIndex(projection[2]);
			
			// At most one of these holds for a given mode; in Albums mode or for other group
			// values neither holds and no headings are made.
			boolean grouped = (listing == Listing.AlbumImages && albumImagesGroup == 0) || (listing == Listing.Images && imagesGroup == 0);
			boolean dated = (listing == Listing.AlbumImages && albumImagesGroup == 1) || (listing == Listing.Images && imagesGroup == 1);
			
			if (grouped) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					do {
						String path = cursor.getString(j);
						int id = cursor.getInt(k);
						long stamp = cursor.getLong(l);
						d = new Date(stamp);
						c.setTime(d);
						// Today and yesterday (a stamp one day later falls on today) get relative
						// text such as "Yesterday"; this branch exists only on Lollipop and later.
						if (DateUtils.isToday(stamp) || DateUtils.isToday(stamp+day)) {
							heading = DateUtils.getRelativeTimeSpanString(d.getTime(), now.getTime(), day).toString();
						} else if (year == c.get(Calendar.YEAR) && weekOfYear == c.get(Calendar.WEEK_OF_YEAR)) {
							heading = DateUtils.formatDateTime(context, d.getTime(), weekdayFlags);
						} else if (year == c.get(Calendar.YEAR)) {
							heading = DateUtils.formatDateTime(context, d.getTime(), dateFlags);
						} else {
							heading = DateUtils.formatDateTime(context, d.getTime(), yearDateFlags);
						}
						headings.add(heading);
						imageResult.add(new Image(path, id));
					} while (cursor.moveToNext());
				} else { 
					do {
						String path = cursor.getString(j);
						int id = cursor.getInt(k);
						long stamp = cursor.getLong(l);
						d = new Date(stamp);
						c.setTime(d);
						if (year == c.get(Calendar.YEAR) && weekOfYear == c.get(Calendar.WEEK_OF_YEAR)) {
							heading = DateUtils.formatDateTime(context, d.getTime(), weekdayFlags);
						} else if (year == c.get(Calendar.YEAR)) {
							heading = DateUtils.formatDateTime(context, d.getTime(), dateFlags);
						} else {
							heading = DateUtils.formatDateTime(context, d.getTime(), yearDateFlags);
						}
						headings.add(heading);
						imageResult.add(new Image(path, id));
					} while (cursor.moveToNext());
					
				}
			} else if (dated) {
				do {
					String path = cursor.getString(j);
					int id = cursor.getInt(k);
					long stamp = cursor.getLong(l);
					d = new Date(stamp);
					c.setTime(d);
					if (year == c.get(Calendar.YEAR)) {
						// Month headings omit the year for the current year and include it for
						// older photos.
						heading = DateUtils.formatDateTime(context, d.getTime(), monthFlags);
					} else {
						heading = DateUtils.formatDateTime(context, d.getTime(), yearMonthFlags);
					}
					headings.add(heading);
					imageResult.add(new Image(path, id));
				} while (cursor.moveToNext());
			} else {
				do {
					String path = cursor.getString(j);
					int id = cursor.getInt(k);
					imageResult.add(new Image(path, id));
				} while (cursor.moveToNext());
			}
  
			cursor.close();
				// headings runs parallel to imageResult, and because images arrive newest first,
				// each run of equal headings becomes one group.
				if (headings.size() > 0) {
					ImageSet imageSet = null;
					String currentHeading = "";
					for(int i = 0; i < imageResult.size(); i++) {
						Image image = imageResult.get(i);
						String imageHeading = headings.get(i);
						if (!currentHeading.equals(imageHeading)) {
							imageSet = new ImageSet();
							imageSet.album = false;
							imageSet.name = imageHeading;
							imageSet.images = new ArrayList<Image>();
							imageSet.nameHeight = bucketHeight;
							imageSetResult.add(imageSet);
							currentHeading = imageHeading;
						} 
						if (imageSet != null) {
							imageSet.images.add(image);
						}
					} 
				} else {
					// Without headings all images form one group with no name row (nameHeight 0),
					// which updateItems skips when drawing.
					ImageSet imageSet = new ImageSet();
					imageSet.album = false;
					imageSet.name = "";
					imageSet.images = imageResult;
					imageSet.nameHeight = 0;
					imageSetResult.add(imageSet);
				}
		} else {
			cursor.close();
			return false; 
		}
		return true;  
	}

	
	// Decoding
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    	final int height = options.outHeight;
    	final int width = options.outWidth;
    	int inSampleSize = 1;
    	
    	// Doubles the factor while both halved sides still reach the request: 4000x3000 with a 200
    	// px request halves to 2000x1500, passes at 2, 4 and 8, and stops at 16 because 1500/16 is
    	// below 200, giving 8 (a 500x375 decode).
    	if (height > reqHeight || width > reqWidth) {
    	    final int halfHeight = height / 2;
    	    final int halfWidth = width / 2;
    	    
    	    while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
    	        inSampleSize *= 2;
    	    }
    	}
    	return inSampleSize;
	}
	
	private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
    	final BitmapFactory.Options options = new BitmapFactory.Options();
    	// The first pass only reads the image bounds so the sample size can be chosen before any
    	// pixels are decoded.
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(path, options);
    	
    	options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    	options.inJustDecodeBounds = false;
    	
    	return BitmapFactory.decodeFile(path, options);
	}
	
	
	// Caching
	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
	    // An existing entry for the same path is kept rather than replaced.
	    if (getBitmapFromMemCache(key) == null) {
	        memoryCache.put(key, bitmap);
	    }
	}

	private Bitmap getBitmapFromMemCache(String key) {
	    return memoryCache.get(key);
	}
	
	private void loadBitmap(Image image, int size) {
		// Status moves Ready, Requested, then Success or Failed; failed images are never retried
		// until a reshape resets them to Ready.
		if (image.status == LoadStatus.Failed) {
            return;
        }
		final Bitmap bitmap = getBitmapFromMemCache(image.path);
        if (bitmap != null) {
            image.bitmap = bitmap;
        } else {
            // Only Ready images start a task, so an image drawn on many frames during its decode
            // is requested once.
            if (image.status == LoadStatus.Ready) {
            	image.status = LoadStatus.Requested;
            	BitmapWorkerTask task = new BitmapWorkerTask(image, size);
    	        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
	}
	
	// Loading Bitmaps Async 
	private class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private Image image;
		private int resolution;
	    
	    public BitmapWorkerTask(Image image, int resolution) {
	        this.image = image;
	        this.resolution = resolution;
	    }

	    @Override
	    protected Bitmap doInBackground(String... params) {
	    	// Tries MediaStore's mini thumbnail first and falls back to decoding the file itself.
	    	Bitmap source = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), image.id, 
	    			MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions);
	    	if (source == null) 
	    		source = decodeSampledBitmap(image.path, resolution, resolution);
	    	// Centre-crops to a square of the drawn size; the result reaches image.bitmap only
	    	// through the cache on a later loadBitmap call.
	    	source = ThumbnailUtils.extractThumbnail(source, resolution, resolution);
	        if (source != null) {
	            addBitmapToMemoryCache(image.path, source);
	        } else {
	        	image.status = LoadStatus.Failed;
	        }
	        
	        return source;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	// Runs on the UI thread after the decode; a null result has already been marked Failed
	    	// in the background.
	    	if (result != null) image.status = LoadStatus.Success;
	    }

	} 

	public enum LoadStatus {Ready, Requested, Success, Failed}
	public class Image {
		public String path;
		public int id;
		public LoadStatus status;
		public Bitmap bitmap;
		
		public Image(String path, int id ) {
			this.path = path;
			this.id = id;
			this.status = LoadStatus.Ready;
		}
	}
	
	/**
	 * offset is the group's top in layout space, height its full drawn height and row its number
	 * of thumbnail rows, all set by updateOffsets.
	 */
	public class ImageSet {
		public boolean album;
		public String name;
		public List<Image> images;
		public float offset;
		public float height;
		public float nameHeight;
		public int row;
	}

	
	// Selection
	public class Selection {
		public boolean selected;
		public float scale;
		public String path;
		
		public Selection(String path) {
			this.path = path;
			this.selected = false;
			this.scale = 1;
		}
		
		/**
		 * Eases 70% toward the target each step: selecting goes 1, 0.825, 0.7725, 0.75675, then
		 * snaps to 0.75. It returns false only once a deselected item is back at 1, which tells
		 * the manager to drop it.
		 */
		public boolean updateScale() {
			float now = this.scale; 
			float future = selected ? 0.75f : 1;
			float next = now*0.3f + future*0.7f;
			if (Math.abs(next - future) < 0.01f) {
				next = future;
				if (!selected) {
					this.scale = next;
					return false;
				}
			}
			this.scale = next;
			return true;
		}
	}
	
	/**
	 * Per-group counterpart of Selection: count is the group's size, and the scale eases toward
	 * 0.75 while any image in the group is selected.
	 */
	public class AlbumSelection {
		public int selectedCount;
		public int count; 
		public float scale;
		
		public AlbumSelection(int count) {
			this.count = count;
			this.selectedCount = 0;
			this.scale = 1;
		}
		
		public boolean updateScale() {
			float now = this.scale; 
			float future = selectedCount > 0 ? 0.75f : 1;
			float next = now*0.3f + future*0.7f;
			if (Math.abs(next - future) < 0.01f) {
				next = future;
				if (selectedCount == 0) {
					this.scale = next;
					return false;
				}
			}
			this.scale = next;
			return true;
		}
		/**
		 * True only when every image in the group is selected, which draws the filled album
		 * checkmark.
		 */
		public boolean isSelected() {
			return count == selectedCount;
		}
	}
	
	public class SelectionManager {
		/**
		 * One Matrix is reused for every thumbnail to avoid per-frame allocation.
		 */
		private Matrix transform; 
		/**
		 * Keyed by MediaStore id so selections survive reloads that create new Image objects;
		 * deselected entries stay until their animation finishes.
		 */
		private Map<Integer, Selection> selections; 
		private Map<ImageSet, AlbumSelection> albumSelections;
		private boolean active; 
		/**
		 * True when the latest select call started from an empty map, which makes updateImage
		 * counter-scale the checker.
		 */
		private boolean first;
		/**
		 * Select-mode animation value, eased toward 1 when active and toward 0 otherwise.
		 */
		private float scale; 
		private int selectedCount; 
		
		public SelectionManager() {
			transform = new Matrix();
			selections = new HashMap<Integer, Selection>();
			albumSelections = new HashMap<ImageSet, AlbumSelection>();
			this.selectedCount = 0;
			this.active = false;
			this.first = false;
			this.scale = 0;
		}
		
		public void select(ImageSet album, Image image) {
			// Evaluated before adding, so it reflects whether anything was tracked before this
			// tap.
			first = isEmpty();
			if (!selections.containsKey(image.id))
				selections.put(image.id, new Selection(image.path));
			Selection item = selections.get(image.id);
			item.selected = !item.selected;
			if (item.selected) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			if (selectedCount > 0)
				active = true;
			
			// Album records are created lazily and start at zero selected, then follow each
			// toggle.
			if (!albumSelections.containsKey(album))
				albumSelections.put(album, new AlbumSelection(album.images.size()));
			AlbumSelection albumSelection = albumSelections.get(album);
			if (item.selected) {
				albumSelection.selectedCount++;
			} else {
				albumSelection.selectedCount--;
			}
		}
		
		public void select(ImageSet album) {
			first = isEmpty();
			List<Image> images = album.images;
			int count = getSelectedCount(images);
			// Toggles the whole group: with 5 images and 2 selected, all become selected and
			// selectedCount rises by 3; with all 5 selected, all are cleared and it falls by 5.
			if (count < images.size()) {
				for(Image image : images) {
					if (!selections.containsKey(image.id))
						selections.put(image.id, new Selection(image.path));
					Selection item = selections.get(image.id);
					item.selected = true;
				}
				selectedCount = selectedCount + (images.size() - count);
			} else {
				for(Image image : images) {
					Selection item = selections.get(image.id);
					item.selected = false;
				}
				selectedCount = selectedCount - count;
			}
			if (selectedCount > 0)
				active = true;
			
			if (!albumSelections.containsKey(album))
				albumSelections.put(album, new AlbumSelection(images.size()));
			AlbumSelection albumSelection = albumSelections.get(album);
			// The group record follows the same toggle, becoming fully selected or fully cleared.
			if (albumSelection.selectedCount < images.size()) {
				albumSelection.selectedCount = images.size();
			} else {
				albumSelection.selectedCount = 0;
			}
		}
		
		public int getSelectedCount(List<Image> images) {
			int n = 0;
			for(Image image : images) {
				Selection item = selections.get(image.id);
				if (item != null && item.selected)
					n++;
			}
			return n;
		}
		
		public boolean isAlbumSelected(ImageSet album) {
			AlbumSelection albumSelection = albumSelections.get(album);
			return albumSelection != null ? albumSelection.isSelected() : false; 
		}
		
		/**
		 * Entries are kept with selected false so their scales ease back to 1 and are removed by
		 * updateScale(Image).
		 */
		public void deselectAll() {
			for(Selection selection : selections.values()) {
				selection.selected = false;
			}
			selectedCount = 0;
			for(AlbumSelection albumSelection : albumSelections.values()) {
				albumSelection.selectedCount = 0;
			}
		}
		
		public boolean isActive() {
			return active;
		}
		
		public void setActive(boolean active) {
			this.active = active;
		}
		
		public boolean isEmpty() {
			return selections.size() == 0;
		}
		
		public boolean isFirst() {
			return first;
		}
		
		public int getSelectedCount() {
			return selectedCount;
		}
		
		public Selection getItem(Image image) {
			return selections.get(image.id);
		}
		
		/**
		 * Scales the cell about its centre: with size 200 and scale 0.75, dl is 25, so the 150 px
		 * image sits 25 px in from each side.
		 */
		public Matrix getTransform(Image image, float x, float y, float size) {
			Selection item = selections.get(image.id);
			if (item != null) {
				float dl = 0.5f*size*(1-item.scale);
				transform.setTranslate(x+dl, y+dl);
				transform.preScale(item.scale, item.scale);
			} else {
				transform.setTranslate(x, y);
				transform.preScale(1, 1);
			}
			return transform;
		}
		
		/**
		 * Once no group records remain, select mode turns off, and later calls ease scale toward
		 * 0.
		 */
		public void updateScale() {
			float now = this.scale;
			float future = active ? 1 : 0;
			float next = now*0.3f + future*0.7f;
			if (Math.abs(next - future) < 0.01f) {
				next = future;
			}
			this.scale = next;
			// Group records vanish through updateScale(ImageSet) once all their images are
			// deselected and settled, so this ends select mode after the last deselection animates
			// out.
			if (albumSelections.size() == 0) {
				active = false;
			}
		}

		public void updateScale(ImageSet album) {
			AlbumSelection item = albumSelections.get(album);
			if (item != null) {
				// A false result means the group is unselected and back at full size, so its
				// record is discarded.
				if (!item.updateScale()) {
					albumSelections.remove(album);
				}
			}
		}
		
		public void updateScale(Image image) {
			Selection item = selections.get(image.id);
			if (item != null) {
				// Deselected images are forgotten once their scale returns to 1.
				if (!item.updateScale()) {
					selections.remove(image.id);
				}
			}
		}

		/**
		 * Deletes each selected image's MediaStore row by file path and evicts its thumbnail, then
		 * clears the image selections and leaves select mode.
		 */
		public void delete() {
			for(Selection selection : selections.values()) {
				if (selection.selected) {
					context.getContentResolver().delete(
			        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
			        		MediaStore.Images.Media.DATA + "=?", 
			        		new String[] {selection.path});
					memoryCache.remove(selection.path);
				}
			}
			selections.clear();
			selectedCount = 0;
			active = false;
		}

		public void clearAlbumSelections() {
			albumSelections.clear();
		}

		/**
		 * Rebuilds a group record from per-image selections only when some image is still
		 * selected; existing records are left unchanged.
		 */
		public void updateAlbumSelection(ImageSet album) {
			AlbumSelection albumSelection = albumSelections.get(album);
			if (albumSelection == null) {
				int n = getSelectedCount(album.images);
				if (n > 0) {
					albumSelection = new AlbumSelection(album.images.size());
					albumSelections.put(album, albumSelection);
					albumSelection.selectedCount = n;
				} 
			}
		}
		
	}

}
