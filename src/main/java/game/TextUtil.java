package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Word wrapping of the help text: one routine both counts and draws its lines.*/
public final class TextUtil {
	/** Font style of the help text.*/
	static int textStyle=Font.STYLE_PLAIN;
	/** Height of one line of the help text, so one scroll step is one line.*/
	static int scrollStep=font(textStyle).getHeight();

	/** Returns the font of the help text in the given style.*/
	static final Font font(int style) {
		return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
	}

	/** Counts the lines of the text wrapped at width and at '\n'.*/
	static final int countLines(String text, int style, int width) {
		return drawLines(null, text, style, width, 0, 0);
	}

	/** Wraps the text at width, between words where it can, and at '\n', and draws each line scrollStep below the one before.
	 * @param g the graphics to draw on, or null to count only.
	 * @param x the x coordinate of the lines.
	 * @param y the top of the first line.
	 * @return the number of lines.*/
	static final int drawLines(Graphics g, String text, int style, int width, int x, int y) {
		Font f=font(style);
		int lines=0, start=0, length=text.length();
		if(g!=null) g.setFont(f);
		while(start<length) {
			int end=start, space=-1, next;
			while(end<length&&text.charAt(end)!='\n'&&f.substringWidth(text, start, end-start+1)<=width) {
				if(text.charAt(end)==' ') space=end;
				end++;
			}
			if(end<length&&text.charAt(end)!='\n') {//too wide: breaks after the last space, or cuts a word longer than the line
				if(space>start) end=space;
				else if(end==start) end++;
				next=end<length&&text.charAt(end)==' '?end+1:end;
			} else next=end+1;
			if(g!=null) g.drawSubstring(text, start, end-start, x, y+lines*scrollStep, Graphics.TOP|Graphics.LEFT);
			lines++;
			start=next;
		}
		return lines;
	}
}
