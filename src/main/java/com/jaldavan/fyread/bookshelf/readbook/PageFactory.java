/*
 * Lays out and draws pages of a plain-text book on a Canvas. openFile memory-maps the file and
 * sets the byte window startPos to endPos. readNextPage reads newline-ended paragraphs from
 * endPos, wraps them to textWidthMax and stops at linesPerPage lines; rewindPage walks backward
 * from startPos in the same way. nextPage and prevPage move this window and refill lines, and
 * drawPage renders them with progress and header text, while drawFooter adds battery and time.
 * Layout metrics are fixed in the constructor, and openFile must run before paging or drawing.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;

import com.jaldavan.fyread.FyreaderApplication;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class PageFactory {
    private Canvas canvas;
    /**
     * Read-only mapping of the whole book; every byte offset below indexes into it.
     */
    public MappedByteBuffer fileBuffer = null;
    public int fileSize = 0;
    /**
     * startPos is the first byte of the current page and endPos the byte just after its last shown
     * text, so a page covers startPos up to endPos.
     */
    public  int startPos = 0;
    public  int endPos = 0;
    private  String charset = "UTF-8";
    private long fileLength;
    /**
     * Wrapped lines of the current page; drawPage fills it when it is empty.
     */
    public  Vector<String> lines = new Vector<String>();
    private  float lineSpacing = 20;
    private  float paddingLeft = 25, paddingTop = 25, paddingBottom = 20 , lineStartY = 25
                    , paddingEdge = 20;
    private boolean atLastPage, atFirstPage;
    Activity context = null;
    PageListener listener;
    /**
     * These static tables are rebuilt on each drawPage and shared by all instances, indexed by
     * line and then by character.
     */
    public static String[][] charStrings;
    public static float[] lineBottoms;
    public static float[][] charPositions;
    public static float margin = 0;
    public static ArrayList<String[][]> pageChars = null;
    public String headerText;
    public float width, height;
    float headerX, headerY;
    private float batteryLeft, batteryOffsetTop, batteryRight, batteryInnerTop;
    private float batteryOutlineLeft, batteryOutlineTop, batteryOutlineRight, batteryOutlineBottomOffset;
    private float percentTextLeft, percentTextLeftWide, percentTextBaseline;
    private float timeLeft, timeBaseline;
    private float progressX, progressY;
	public String progressText;
	public float progress;
    
    private SharedPreferences prefs;
    public float textSize;
    private int backgroundColor;
    public  TextPaint textPaint;
    public  Paint paint;
    private  float textWidthMax;
    private  float textAreaHeight;
	public int linesPerPage;

    /**
     * True when the character right after the first length characters is one of these marks; false
     * when the string is not longer than length. Callers then break one character earlier, so the
     * mark starts its line after one carried-over character. Example: if 20 characters fit and
     * character 20 is a full stop, the line takes characters 0 to 18 and the next line starts with
     * character 19.
     */
    private boolean isBreakChar(String texts, int length) {
    	return (texts.length()>length &&
    			(texts.substring(length, length + 1).equals("，") || texts.substring(length, length + 1).equals("。")
	    		|| texts.substring(length, length + 1).equals("！") || texts.substring(length, length + 1).equals("：") 
	    		|| texts.substring(length, length + 1).equals("？") || texts.substring(length, length + 1).equals("”")
                || texts.substring(length, length + 1).equals("“")
                || texts.substring(length, length + 1).equals("\""))) ;
    }
    
    /**
     * Reads the lines of the next page starting at endPos and moves endPos past them.
     */
    protected Vector<String> readNextPage() {
        byte[] paraBuf;
        String paragraph = "";
        Vector<String> addlines = new Vector<String>();
        // Stops when the page is full or the file is exhausted, so a short last page is allowed.
        while (addlines.size() < linesPerPage && endPos < fileSize) {
            paraBuf = readLineFrom(endPos);
            // readLineFrom includes the newline, so endPos passes the whole paragraph before the
            // unused part is given back below.
            endPos = endPos + paraBuf.length;
            try {
				paragraph = new String(paraBuf, charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String lineBreak = "";
			// The removed break is remembered so that its bytes can be counted again if the
			// paragraph is split.
			if (paragraph.indexOf("\r\n") != -1) {
				lineBreak = "\r\n";
				paragraph = paragraph.replaceAll("\r\n", "");
			} else if (paragraph.indexOf("\n") != -1) {
				lineBreak = "\n";
				paragraph = paragraph.replaceAll("\n", "");
			}

			// A blank paragraph still takes one page line.
			if (paragraph.length() == 0) {
				addlines.add(paragraph);
			}
			while (paragraph.length() > 0) {
				// breakText measures forward and returns how many characters fit in textWidthMax.
				int nSize = textPaint.breakText(paragraph, true, textWidthMax, null);
				if (isBreakChar(paragraph, nSize)) {
					addlines.add(paragraph.substring(0, nSize - 1));
					paragraph = paragraph.substring(nSize-1);
				} else {
					addlines.add(paragraph.substring(0, nSize));
					paragraph = paragraph.substring(nSize);
				}
				if (addlines.size() >= linesPerPage) {
					break;
				}
			}
			// Unshown text moves endPos back by its byte length plus the removed break, so the
			// next page starts at the first unshown character; for example, a UTF-8 leftover of
			// "ab" with "\n" moves it back by 3.
			if (paragraph.length() != 0) {
				try {
					endPos = endPos - (paragraph + lineBreak).getBytes(charset).length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
        }
        Log.i("BookPageFactory", "-------------------->>>pagedown" + endPos);
        return addlines;
    }
    
    public PageFactory(Activity mContext, int width, int height) {
        context = mContext;
        margin = CommonUtil.dipToPx(context, 5);

        this.width = width;
        // The margin is taken off the height, so the bottom offsets below also subtract it to stay
        // at the same place on screen.
        this.height = height - margin;
        this.paddingLeft = CommonUtil.dipToPx(context, 15);
        this.paddingTop = CommonUtil.dipToPx(context, 15);
        this.paddingEdge = CommonUtil.dipToPx(context, 10);
        this.paddingBottom = CommonUtil.dipToPx(context, 15);
        this.headerX = paddingLeft;
        this.headerY = paddingTop;

        this.batteryLeft = CommonUtil.dipToPx(context, 27);
        this.batteryOffsetTop = CommonUtil.dipToPx(context, 6) - margin;
        this.batteryRight = CommonUtil.dipToPx(context, 30);
        this.batteryInnerTop = CommonUtil.dipToPx(context, 3) - margin;

        this.batteryOutlineLeft = CommonUtil.dipToPx(context, 30);
        this.batteryOutlineTop = CommonUtil.dipToPx(context, 10) - margin;
        this.batteryOutlineRight = CommonUtil.dipToPx(context, 50);
        this.batteryOutlineBottomOffset = 0 - margin;

        this.percentTextLeft = CommonUtil.dipToPx(context, 36);
        this.percentTextLeftWide = CommonUtil.dipToPx(context, 32);
        this.percentTextBaseline = CommonUtil.dipToPx(context, 1) - margin;

        this.timeLeft = CommonUtil.dipToPx(context, 10) + batteryOutlineRight;
        this.timeBaseline = CommonUtil.dipToPx(context, 1) - margin;

        // The progress text sits near the bottom right corner, inside the padding.
        this.progressX = this.width - paddingEdge - paddingLeft - CommonUtil.dipToPx(context, 28);
        this.progressY = this.height - paddingEdge - CommonUtil.dipToPx(context, 1);
        
    	prefs = FyreaderApplication.instance.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
        // Font size falls back to the defaulttextSize preference and then to 18; it is in dp and
        // is converted at the setTextSize step.
        textSize = prefs.getInt("fontsize", prefs.getInt("defaulttextSize", 18));
		backgroundColor = prefs.getInt("background", 0);
		
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);

        this.textWidthMax = width - (paddingLeft * 2);
        this.textAreaHeight = this.height - (paddingTop * 2) - paddingBottom;
        // Screens 240px wide or narrower subtract the left and top padding once instead of twice,
        // which leaves more room for text.
        if (width <= 240) {
        	textWidthMax = width - paddingLeft;
        	textAreaHeight = this.height - paddingTop - paddingBottom;
        } else if (width <= 320||width <= 480||width <= 640) {
        	
        } else {
        	
        }

        this.lineStartY = paddingTop + CommonUtil.dipToPx(context, 10);
        textSize = CommonUtil.dipToPx(context, textSize);
        textPaint.setTextSize(textSize);
        this.lineSpacing = CommonUtil.dipToPx(context, 13);
        paint.setTextSize(CommonUtil.dipToPx(context, 10));
       
        // Each line needs textSize plus lineSpacing, and one lineSpacing is added back because the
        // last line needs no gap below it. Example: area 600, edge 30, top 45, spacing 39, size 54
        // gives (600-30-45+39)/93 = 564/93, truncated to 6.
        this.linesPerPage = (int) ((textAreaHeight - paddingEdge - paddingTop + lineSpacing) / (textSize + lineSpacing));
    }

	private Bitmap background;

	public void drawPage(Canvas canvas) {
		this.canvas = canvas;
		
		Log.i("BookPageFactory", "----------------->>>ondraw pagedown");
		// A recycled or missing bitmap falls back to the stored background color.
		if (background == null||background.isRecycled()) {
			canvas.drawColor(backgroundColor);
		} else {
			canvas.drawBitmap(background, 0, 0, null);
		}
		// The first draw after opening a file fills the page.
		if (lines.size() == 0) {
			lines = readNextPage();
		}

		if (lines.size() > 0) {
			float y = lineStartY;
			pageChars = new ArrayList<String[][]>();
			if (lineBottoms != null) {
				lineBottoms = null;
			}
			if (charPositions != null) {
				charPositions = null;
			}
			if (charStrings != null) {
				charStrings = null;
			}
			// Sized to linesPerPage, which readNextPage never exceeds.
			lineBottoms = new float[linesPerPage];
			charPositions = new float[linesPerPage][];
			charStrings = new String[linesPerPage][];
			int lineIndex = -1;
			float[] str = new float[1];
			// One CJK glyph's width sets a grid of whole character cells, and sidewidth centres
			// that grid. Example: width 1080, glyph 54, textWidthMax 990 gives 18 cells (972px),
			// so sidewidth = (1080-972)/2 = 54.
			String temp = "我";
			textPaint.getTextWidths(temp, str);
			float sidewidth = width - str[0] * ((int) (textWidthMax / str[0]));
			sidewidth /= 2;
			for (String strLine : lines) {
				// Blank lines move neither y nor lineIndex, so they take a page slot but no
				// vertical space.
				if (strLine != null && strLine.length() > 0) {
					lineIndex++;
					// y is the text baseline, so the first line sits one line height below
					// lineStartY.
					y += textSize + lineSpacing;
					lineBottoms[lineIndex] = y;
					layoutLine(strLine, lineIndex);
					if ((int) (textWidthMax / str[0]) - 1 == strLine.length()) {
						// a line one char short of full width is spread out char by char
						float x2 = str[0] / (strLine.length() - 1);
						float sidew = 0;
						for (int j = 0; j < strLine.length(); j++) {
							canvas.drawText(strLine.substring(j, j + 1), sidewidth + sidew, y, textPaint);
							sidew = sidew + str[0] + x2;
						}
					} else {
						canvas.drawText(strLine,0,strLine.length(),sidewidth,y, textPaint);
					}
				}
			}
		}
		// The fraction of the file before this page; with fileSize 0 it becomes NaN, the check
		// below fails and nothing more is drawn.
		progress = (float) (startPos * 1.0 / fileSize);
		if (progress < 1 || progress == 1) {
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			// Two decimals, e.g. startPos 2500 of 10000 gives "25.00% ".
			progressText = (decimalFormat.format(progress * 100)) + "% ";
			if(null != progressText) {
				canvas.drawText(progressText, progressX, progressY, paint);
			}
			if (headerText != null) {
				canvas.drawText(headerText, headerX, headerY, paint);
			}
		}
	}

    /**
     * draw battery
     * @param canvas painter
     * @param offsetX horizontal offset of the status bar
     */
    public void drawBattery(Canvas canvas, int offsetX) {
    	paint.setStyle(Paint.Style.FILL);
    	// A filled rectangle first, then an outline rectangle, both measured up from the bottom
    	// edge minus paddingEdge.
    	canvas.drawRect(offsetX + batteryLeft, height - batteryOffsetTop - paddingEdge, offsetX
    			+ batteryRight, height - batteryInnerTop - paddingEdge, paint);
    	paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(offsetX + batteryOutlineLeft, height - batteryOutlineTop - paddingEdge, offsetX
                + batteryOutlineRight, height - paddingEdge - batteryOutlineBottomOffset, paint);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        prefs.edit().putInt("timeElectricPad", 80).commit();
        // The level is a static value on ReadBookActivity; 100 has three digits, so it starts
        // further left.
        if (ReadBookActivity.batteryLevel != 100) {
			canvas.drawText(ReadBookActivity.batteryLevel+"", offsetX + percentTextLeft, height - paddingEdge
					- percentTextBaseline, paint);
		}else{
			canvas.drawText(ReadBookActivity.batteryLevel+"", offsetX + percentTextLeftWide, height - paddingEdge
					- percentTextBaseline, paint);
		}
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }
    
    /**
     * init file buffer
     * @param book file to read
     * @param atEnd start at the end of the file
     * @param pos start offset in bytes
     */
    public void openFile(File book, Boolean atEnd, int pos) {
        try {
			fileLength  = book.length();
			fileSize = (int)fileLength;
			RandomAccessFile file = new RandomAccessFile(book, "r");
			// The whole file is mapped at once; its length becomes fileSize after a cast to int.
			MappedByteBuffer buffer = file.getChannel().map(FileChannel.MapMode.READ_ONLY,0, fileLength);
			// The mapping stays valid once the file is closed.
			file.close();
			fileBuffer = buffer;
			endPos = pos;
			startPos = pos;
			// Opening at the end, or past it, puts both positions at fileSize, so readNextPage
			// finds nothing and the page stays empty until prevPage runs.
			if (atEnd || pos >= fileLength) {
				endPos = fileSize;
				startPos = endPos;
			}
		} catch (Exception e) {
			// Failures are only logged; the buffer and positions keep their earlier values.
			Log.i("BookPageFactory", ""+e.getStackTrace());
		}
    }

    /**
     * record the x position and text of each char of a line
     * @param strLine line string value
     * @param index line index
     */
    public void layoutLine(String strLine,  int index) {
    	// Each character's x is paddingLeft + i*textSize, assuming square cells; e.g. paddingLeft
    	// 45, textSize 54, i=2 gives 153.
    	int length = 0;
    	length = strLine.length();
    	if (length == 0) {
    		charPositions[index] = new float[1];
    		charPositions[index][0] = 0;
    	} else {
    		charPositions[index] = new float[length];
    	}
    	charStrings[index] = new String[length];
        for (int i = 0; i < length; i++) {
        	charPositions[index][i] = paddingLeft + (textSize * i);
            charStrings[index][i] = String.valueOf(strLine.charAt(i));
        }
    }
    
	/**
	 * Returns the bytes of the paragraph that ends just before start, from after the previous
	 * newline up to start. In UTF-16 modes the scan looks for a two-byte newline unit.
	 */
	protected byte[] readLineBefore(int start) {
		if(charset.equals("UTF-16LE")) {
		     int nEnd = (start - 2);
		     while(nEnd > 0) {
		      byte b0 = fileBuffer.get(nEnd);
		      byte b1 = fileBuffer.get(nEnd + 1);
		      if(b0 == 0x0a && b1 == 0x00 && nEnd != (start - 2)) {
		       nEnd = nEnd + 2;
		       break;
		      }
		      nEnd--;
		     }
		     if(nEnd < 0) nEnd = 0;
		     byte[] buf = new byte[start - nEnd];
		     for(int i = 0; i < start - nEnd; i++) {
		      buf[i] = fileBuffer.get(nEnd + i);
		     }
		     return buf;

		    } else if(charset.equals("UTF-16BE")) {
		     int nEnd = (start - 2);
		     while(nEnd > 0) {
		      byte b0 = fileBuffer.get(nEnd);
		      byte b1 = fileBuffer.get(nEnd + 1);
		      if(b0 == 0x00 && b1 == 0x0a && nEnd != (start - 2)) {
		       nEnd = nEnd + 2;
		       break;
		      }
		      nEnd--;
		     }
		     if(nEnd < 0) nEnd = 0;
		     byte[] buf = new byte[start - nEnd];
		     for(int i = 0; i < start - nEnd; i++) {
		      buf[i] = fileBuffer.get(nEnd + i);
		     }
		     return buf;
		    }
		// It starts at start-1, the paragraph's own newline, which is skipped so that the previous
		// newline is found. Example: "ab\ncd\n" with start 6 skips byte 5, stops at byte 2 and
		// returns the 3 bytes "cd\n"; at byte 0 it takes the file head.
		int i = start - 1;
		byte r;
		while (i > 0) {
			if (fileBuffer!=null) {
				r = fileBuffer.get(i);
				if(r == 0x0A &&  i != (start-1)) {
					i+=1;
					break;
				}
				i--;
			}
		}
		
        if(i <0) i=0;
        
        byte[] buf  = new byte[start - i ];

        for(int j = 0; j < start - i; j++) {
            buf[j] = fileBuffer.get(i + j);
        }
        return buf;
    }

	/**
	 * Walks back one paragraph at a time from startPos, putting each paragraph's wrapped lines in
	 * front until there is at least a page of lines. Surplus top lines are then dropped, which
	 * moves startPos forward. endPos is set equal to startPos so that a later readNextPage lays
	 * the page out forward.
	 */
	protected void rewindPage() {
		   byte[] paraBuf;
		   String paragraph = "";
		   Vector<String> addlines = new Vector<String>();
		   Vector<String> paragraphlines;
		   while(addlines.size() < linesPerPage && startPos > 0) {
		    paragraphlines = new Vector<String>();
		    paraBuf = readLineBefore(startPos);
		    startPos -= paraBuf.length;
		    try { paragraph = new String(paraBuf, charset); }
		    catch(UnsupportedEncodingException e) { e.printStackTrace(); }
		    // Both line-break forms are removed here without being kept, because the trim below
		    // counts only text bytes.
		    paragraph = paragraph.replaceAll("\r\n",""); paragraph = paragraph.replaceAll("\n","");
		    if(paragraph.length() == 0) { paragraphlines.add(paragraph); }
		    // Unlike readNextPage, the whole paragraph is wrapped, because any extra is trimmed
		    // afterwards.
		    while (paragraph.length() > 0) {
		    	int nSize = textPaint.breakText(paragraph, true, textWidthMax, null);
				if (isBreakChar(paragraph, nSize)) {
					paragraphlines.add(paragraph.substring(0, nSize - 1));
					paragraph = paragraph.substring(nSize-1);
				} else {
					paragraphlines.add(paragraph.substring(0, nSize));
					paragraph = paragraph.substring(nSize);
				}
		    }

		    addlines.addAll(0, paragraphlines);
		   } while (addlines.size() > linesPerPage) {
			   try {
				  this.startPos = startPos + addlines.get(0).getBytes(charset).length;
				  addlines.remove(0);
			   } catch (UnsupportedEncodingException e) {
				   e.printStackTrace();
			   }
		   }
		Log.i("BookPageFactory", "----------------->>>pageUp" + startPos);
		this.endPos = startPos;
		
	}

    /**
     * In UTF-8 mode this sets startPos to the byte after the first newline at or after pos, or to
     * fileSize if there is none; e.g. "ab\ncd" with pos 1 gives 3.
     */
    public void seekLineStart(int pos) {
        int i = pos;
        byte r;
        byte r1;
        if(charset.equals("UTF-16LE")) {
            for(i = pos; i < fileSize - 1;) {
             r = fileBuffer.get(i++);
             r1 = fileBuffer.get(i++);
             if(r == 0x0a && r1 == 0x00)
                 break;
         }
        } else if(charset.equals("UTF-16BE")) {
            for(i = pos; i < -1;) {
             r = fileBuffer.get(i++);
             r1 = fileBuffer.get(i++);
             if(r == 0x00 && r1 == 0x0a)
                 break;
         }
        } else {
            for(i = pos; i < fileSize; i++)  {
                r = fileBuffer.get(i);
                if(r == 0x0a) {
                    i+=1;
                    break;
                }
            }
        }
        this.startPos = i;
    }

    public void drawTime(Canvas canvas, int offsetX) {
		Date now = new Date();
	    // Current time in 24-hour hours and minutes, placed timeLeft to the right of offsetX.
	    SimpleDateFormat sfd = new SimpleDateFormat("HH:mm");
	    String time = sfd.format(now);
	    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	    canvas.drawText(time, offsetX + timeLeft, height - paddingEdge - timeBaseline, paint);
    }

    /**
     * The chapter title and the % are already in the page bitmap (drawPage), so nothing is added.
     */
    public void drawHeader(Canvas canvas, int offsetX) {
    }

    /**
     * Battery and time change while a page is shown, so they are drawn on each onDraw.
     */
    public void drawFooter(Canvas canvas, int offsetX) {
        drawBattery(canvas, offsetX);
        drawTime(canvas, offsetX);
    }

    public void prevPage() throws IOException {
    	Log.i("BookPageFactory", "---------------->>>上一页");
        // At the start only the flag is set; lines and positions are left as they were.
        if(startPos <= 0) {
        	startPos = 0;
            atFirstPage = true;
        }
        else {
            atFirstPage = false;
            lines.clear();
            // rewindPage finds the new start, and readNextPage then rebuilds lines forward from it
            // and sets endPos.
            rewindPage();
            lines = readNextPage();
            if(listener != null) {
                listener.onPrevPage();
            }
        }
    }

    /**
     * Returns the bytes from start through the next newline, newline included, or to the end of
     * the file; e.g. "ab\ncd" gives "ab\n" from 0 and "cd" from 3. It is empty when start is at
     * fileSize, so callers check first.
     */
    protected byte[] readLineFrom(int start) {
        int i;
        byte r;
        byte r1;
        if(charset.equals("UTF-16LE")) {
         for(i = start; i < fileSize - 1;) {
             r = fileBuffer.get(i++);
             r1 = fileBuffer.get(i++);
             if(r == 0x0a && r1 == 0x00)
                 break;
         }
        } else if(charset.equals("UTF-16BE")) {
         for(i = start; i < (-1); ) {
             r = fileBuffer.get(i++);
             r1 = fileBuffer.get(i++);
             if(r == 0x00 && r1 == 0x0a)
                 break;
         }
        } else {
         for(i = start; i < fileSize; i++)  {
             r = fileBuffer.get(i);
             if(r == 0x0a) {
                 i+=1;
                 break;
             }
         }
        }
        byte[] buf = new byte[i-start];
        for(int j = 0; j < i - start; j++) {
         buf[j] = fileBuffer.get(start + j);
        }
        return buf;
    }

    public void nextPage() throws IOException {
    	Log.i("BookPageFactory", "---------------->>>下一页");
        // At the end only the flag is set and the current page stays.
        if(endPos >= fileSize) {
            atLastPage = true;
        }
        else {
            atLastPage = false;
            lines.clear();
            // The new page starts exactly where the old one's shown text ended.
            startPos = endPos;
            lines = readNextPage();
            if(listener !=null) {
                listener.onNextPage();
            }
        }
    }

    public void setBackgroundMode(int mode) {
    	Bitmap bitmap = null;
    	// Mode 0 loads the background drawable and scales it to the page size, but only when no
    	// usable bitmap exists; the unscaled decode is then recycled. A failed decode falls back
    	// to color 1.
    	if (mode == 0) {
    		if (background == null||background.isRecycled()) {
    	    	InputStream iStream = null;
        		try {
    			iStream = FyreaderApplication.instance.getResources().openRawResource(R.drawable.background);
    			bitmap = BitmapFactory.decodeStream(iStream);
    			background = CommonUtil.scaleBitmap(bitmap, (int)width, (int)height);
    			iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    			if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
    			} else {
					backgroundColor = 1;
					recycleBackground();
    			}
    		}
		} else {
			// Any other mode is used directly as the background color, and the bitmap reference is
			// dropped.
			backgroundColor = mode;
			background = null;
		}
    }
    
	/**
	 * Frees the bitmap's pixels and clears the reference, so drawPage falls back to the solid
	 * color.
	 */
	public void recycleBackground() {
		if (null != background) {
			if (!background.isRecycled()) {
				background.recycle();
			}
		}
		background = null;
		System.gc();
	}
    
    /**
     * Both flags change only when prevPage or nextPage is called, and are true only after a call
     * that could not move.
     */
    public boolean isFirstPage() {
        return atFirstPage;
    }

    public boolean isLastPage() {
        return atLastPage;
    }
}
