/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report;

import com.sysalto.report.function.RConsumer2;
import com.sysalto.report.function.RFunction1;
import com.sysalto.report.reportTypes.LetterFormat;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportTxt;
import com.sysalto.report.util.PdfFactory;
import com.sysalto.report.util.PdfWriter;
import com.sysalto.report.util.PersistenceFactory;
import com.sysalto.report.util.PersistenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import scala.Enumeration;
import scala.jdk.javaapi.CollectionConverters;

/**
 * A report of letter pages, y growing down the page. Each page's drawing is kept in the
 * persistence store, keyed by page number, until render writes the PDF file.
 */
public class Report {
	private static final float LINE_HEIGHT = 15f;
	private static final ReportColor BLACK = new ReportColor(0, 0, 0, 1);

	private final LetterFormat fFormat;
	private final PdfWriter fWriter;
	private final PersistenceUtil fStore;
	private final RFont fFont = new RFont(10, "", RFontAttribute.NORMAL(), BLACK, null);
	private RFunction1<Long, Float> fHeaderSize = page -> 0f;
	private RFunction1<Long, Float> fFooterSize = page -> 0f;
	private RConsumer2<Long, Long> fHeader = (page, count) -> { };
	private RConsumer2<Long, Long> fFooter = (page, count) -> { };
	private ArrayList<Op> fOps = new ArrayList<>();
	private long fPage = 1;
	private long fPageCount = 1;
	private float fY;

	/**
	 * One drawing on a page. Kinds are painted in their order, so fills, lines and images lie
	 * under the text.
	 */
	private static class Op implements Serializable {
		private static final long serialVersionUID = 1L;
		static final int RECTANGLE = 0, LINE = 1, CIRCLE = 2, IMAGE = 3, TEXT = 4, LINK = 5;
		final int fKind;
		final ReportColor fColor;
		final String fText;
		final String fFont;
		final float[] fN;

		Op(int kind, ReportColor color, String text, String font, float... n) {
			fKind = kind;
			fColor = color;
			fText = text;
			fFont = font;
			fN = n;
		}
	}

	private Report(String path, LetterFormat format, PdfFactory pdfFactory, PersistenceFactory persistenceFactory) {
		fFormat = format;
		fWriter = pdfFactory.create(path, format.width(), format.height());
		fStore = persistenceFactory.open();
	}

	/**
	 * Only portrait pages are made.
	 */
	public static Report create(String path, Enumeration.Value orientation, PdfFactory pdfFactory, LetterFormat format,
			PersistenceFactory persistenceFactory) {
		return new Report(path, format, pdfFactory, persistenceFactory);
	}

	public void headerSizeCallback(RFunction1<Long, Float> size) {
		fHeaderSize = size;
	}

	public void footerSizeCallback(RFunction1<Long, Float> size) {
		fFooterSize = size;
	}

	public void headerFct(RConsumer2<Long, Long> header) {
		fHeader = header;
	}

	public void footerFct(RConsumer2<Long, Long> footer) {
		fFooter = footer;
	}

	public float getY() {
		return fY;
	}

	public void setYPosition(float y) {
		fY = y;
	}

	public float lineHeight() {
		return LINE_HEIGHT;
	}

	public void nextLine() {
		fY += LINE_HEIGHT;
	}

	public void nextLine(int lines) {
		fY += lines * LINE_HEIGHT;
	}

	/**
	 * Starts a page after the last one, below its header space.
	 */
	public void nextPage() {
		goTo(fPageCount + 1);
		fPageCount = fPage;
		fY = fHeaderSize.apply(fPage);
	}

	/**
	 * @return the whole lines left above the footer space
	 */
	public int lineLeft() {
		return (int) ((fFormat.height() - fFooterSize.apply(fPage) - fY) / LINE_HEIGHT);
	}

	public long getCrtPageNbr() {
		return fPage;
	}

	public LetterFormat pageLayout() {
		return fFormat;
	}

	public RFont font() {
		return fFont;
	}

	public ReportTypes.ReportPosition getCurrentPosition() {
		return new ReportTypes.ReportPosition(fPage, fY);
	}

	/**
	 * Moves to a page and a y; on an earlier page, what follows is drawn on that page again.
	 */
	public void setCurrentPosition(ReportTypes.ReportPosition position) {
		goTo(position.fPage);
		fY = position.fY;
	}

	private void goTo(long page) {
		if (page == fPage)
			return;
		fStore.writeObject(fPage, serialize(fOps));
		byte[] data = fStore.readObject(page);
		fOps = data == null ? new ArrayList<>() : deserialize(data);
		fPage = page;
	}

	private static byte[] serialize(ArrayList<Op> ops) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(ops);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<Op> deserialize(byte[] data) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return (ArrayList<Op>) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private float width(String text, ReportTxt txt) {
		return fWriter.textWidth(text, txt.font(), txt.fontSize());
	}

	/**
	 * The lines that a cell's text wraps into inside its margin.
	 */
	private List<String> wrap(ReportCell cell) {
		float width = cell.margin().right() - cell.margin().left();
		List<String> lines = new ArrayList<>();
		String line = null;
		for (String word : cell.txt().text().split(" ", -1)) {
			if (line != null && width(line + " " + word, cell.txt()) > width) {
				lines.add(line);
				line = word;
			} else {
				line = line == null ? word : line + " " + word;
			}
		}
		lines.add(line);
		return lines;
	}

	/**
	 * Prints the cell's text, its first line on the current y; y does not move.
	 */
	public void print(ReportCell cell) {
		float y = fY;
		for (String line : wrap(cell)) {
			float x = cell.margin().left();
			float space = cell.margin().right() - x - width(line, cell.txt());
			if (cell.align().equals(WrapAlign.WRAP_RIGHT()))
				x += space;
			else if (cell.align().equals(WrapAlign.WRAP_CENTER()))
				x += space / 2;
			text(line, cell.txt(), x, y);
			y += LINE_HEIGHT;
		}
	}

	public void print(ReportCell[] cells) {
		for (ReportCell cell : cells) {
			print(cell);
		}
	}

	public PrintAt print(ReportTxt txt) {
		return new PrintAt(txt);
	}

	/**
	 * Prints a text at an x of the current y.
	 */
	public class PrintAt {
		private final ReportTxt fTxt;

		PrintAt(ReportTxt txt) {
			fTxt = txt;
		}

		public void at(float x) {
			text(fTxt.text(), fTxt, x, fY);
		}
	}

	private void text(String text, ReportTxt txt, float x, float y) {
		fOps.add(new Op(Op.TEXT, txt.textColor(), text, txt.font(), txt.fontSize(), x, y));
	}

	/**
	 * @return the y of the last wrapped line of the tallest cell
	 */
	public float calculate(ReportCell[] cells) {
		int lines = 1;
		for (ReportCell cell : cells) {
			lines = Math.max(lines, wrap(cell).size());
		}
		return fY + (lines - 1) * LINE_HEIGHT;
	}

	/**
	 * @return the width of each wrapped line of the cell
	 */
	public scala.collection.immutable.List<Float> getTextWidth(ReportCell cell) {
		List<Float> widths = new ArrayList<>();
		wrap(cell).forEach(line -> widths.add(width(line, cell.txt())));
		return CollectionConverters.asScala(widths).toList();
	}

	public Shape line() {
		return new Shape(Op.LINE);
	}

	public Shape rectangle() {
		return new Shape(Op.RECTANGLE);
	}

	/**
	 * A line, or a filled rectangle, from one point to another.
	 */
	public class Shape {
		private final int fKind;
		private float fX1, fY1, fX2, fY2;
		private float fWidth = 1;
		private ReportColor fColor = BLACK;

		Shape(int kind) {
			fKind = kind;
		}

		public Shape from(float x, float y) {
			fX1 = x;
			fY1 = y;
			return this;
		}

		/**
		 * A y of -1 means the y of from.
		 */
		public Shape to(float x, float y) {
			fX2 = x;
			fY2 = y == -1 ? fY1 : y;
			return this;
		}

		public Shape color(ReportColor color) {
			fColor = color;
			return this;
		}

		public Shape fillColor(ReportColor color) {
			return color(color);
		}

		public Shape width(float width) {
			fWidth = width;
			return this;
		}

		/**
		 * Corners are drawn square.
		 */
		public Shape radius(float radius) {
			return this;
		}

		public void draw() {
			fOps.add(new Op(fKind, fColor, null, null, fX1, fY1, fX2, fY2, fWidth));
		}
	}

	public void directDrawCircle(float x, float y, float radius) {
		fOps.add(new Op(Op.CIRCLE, BLACK, null, null, x, y, radius));
	}

	/**
	 * Draws a JPEG whose bottom edge is at y.
	 */
	public void drawImage(String path, float x, float y, float width, float height) {
		fOps.add(new Op(Op.IMAGE, null, path, null, x, y, width, height));
	}

	/**
	 * Links the rectangle on the current page to a position on a page of the report.
	 */
	public void setLinkToPage(ReportTypes.BoundaryRect rect, long page, int left, int top) {
		fOps.add(new Op(Op.LINK, null, null, null, rect.left(), rect.bottom(), rect.right(), rect.top(), page, left, top));
	}

	/**
	 * Draws the header and footer of every page, writes the PDF file and closes the store.
	 */
	public void render() {
		try {
			fStore.writeObject(fPage, serialize(fOps));
			for (long page : fStore.getAllKeys()) {
				goTo(page);
				fHeader.apply(page, fPageCount);
				fFooter.apply(page, fPageCount);
				fWriter.newPage();
				fOps.sort(Comparator.comparingInt(op -> op.fKind));
				for (Op op : fOps) {
					paint(op);
				}
			}
			fWriter.save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			fStore.close();
		}
	}

	private void paint(Op op) throws IOException {
		float[] n = op.fN;
		switch (op.fKind) {
		case Op.RECTANGLE:
			fWriter.rectangle(n[0], n[1], n[2], n[3], op.fColor);
			break;
		case Op.LINE:
			fWriter.line(n[0], n[1], n[2], n[3], n[4], op.fColor);
			break;
		case Op.CIRCLE:
			fWriter.circle(n[0], n[1], n[2], op.fColor);
			break;
		case Op.IMAGE:
			fWriter.image(op.fText, n[0], n[1], n[2], n[3]);
			break;
		case Op.TEXT:
			fWriter.text(op.fText, op.fFont, n[0], op.fColor, n[1], n[2]);
			break;
		default:
			fWriter.link(n[0], n[1], n[2], n[3], (long) n[4], n[5], n[6]);
		}
	}
}
