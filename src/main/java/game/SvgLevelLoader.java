package game;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import org.apache.batik.parser.DefaultPathHandler;
import org.apache.batik.parser.ParseException;
import org.apache.batik.parser.PathParser;

import game.ObjectSpec.ObjectType;

/**
 * Loads a level and populates a levelManager. The level consists of some SVG
 * data and some PNG files. The SVG data, when finished loading, is converted
 * into polygons and pending objects in the LevelManager.
 */
public class SvgLevelLoader extends DefaultHandler {
	LevelManager level;
	private ObjectType currentType = ObjectType.NONE;
	/**
	 * The type names in effect in open groups. load() seeds a NONE entry so closing the outermost
	 * group still has a label to peek.
	 */
	Stack<GroupLabel> groupStack = new Stack<>();
	Matrix3 currentTransform = new Matrix3();
	Stack<Matrix3> transformStack = new Stack<>();
	Array<Polygon> polygons = new Array<>();

	protected void addPolygon(Polygon p) {
		polygons.add(p);
	}

	class GroupLabel {
		String label;

		public GroupLabel(String label) {
			super();
			this.label = label;
		}
	}

	private void addRock(Vector2 a, Vector2 b) {
		RectangleBody rectangleBody = new RectangleBody(a, b);
		level.addStatic(rectangleBody);
	}

	/**
	 * Converts attributes to a vector
	 */
	private Vector2 readPosition(Attributes attributes) {
		// x, y and height must be present; a missing one makes Float.parseFloat throw.
		float x = Float.parseFloat(attributes.getValue("x"));
		float y = Float.parseFloat(attributes.getValue("y"));
		String t = attributes.getValue("transform");
		Vector2 transformed = new Vector2();
		Matrix3 m;
		if (t != null) {
			m = parseTransform(t);
			m.mulLeft(currentTransform);
		} else {
			m = currentTransform;
		}
		m.getTranslation(transformed);
		x += transformed.x;
		// SVG y grows down from the top, game y grows up from the bottom of a 1080-high world. y
		// 100 and height 50 with no offset give 1080 - 150 = 930.
		y = 1080.0f - (y + transformed.y + Float.parseFloat(attributes
				.getValue("height")));
		return new Vector2(x, y);
	}

	/**
	 * Converts attributes to a vector
	 */
	private Vector2 readSize(Attributes attributes) {
		Vector2 size = new Vector2(Float.parseFloat(attributes.getValue("width")),
				Float.parseFloat(attributes.getValue("height")));
		return size;
	}

	public static Matrix3 parseTransform(String transform) {
		// Only translate(...) and matrix(...) are handled; anything else is logged and a fresh
		// matrix is returned.
		String t = transform.substring(transform.indexOf('(') + 1,
				transform.lastIndexOf(')'));
		Matrix3 result = new Matrix3();
		float[] coords = parseFloats(t);
		if (transform.startsWith("translate")) {
			result.translate(coords[0], coords[1]);
		} else if (transform.startsWith("matrix")) {
			// Padding to 9 fills missing values with 0, so fewer than six numbers don't throw. The
			// six values go to entries 0, 1, 3, 4, 6, 7.
			float[] c = Arrays.copyOf(coords, 9);
			result.val[0] = c[0];
			result.val[1] = c[1];
			result.val[3] = c[2];
			result.val[4] = c[3];
			result.val[6] = c[4];
			result.val[7] = c[5];
			c[8] = 1;
		} else {
			Gdx.app.error("shallowspace", "bad transform:" + transform);
		}
		return result;
	}

	/**
	 * Returns the element's transform, or null if it has none.
	 */
	private Matrix3 readTransform(Attributes attributes) {
		String transform = attributes.getValue("transform");
		if (transform != null) {
			return parseTransform(transform);
		}
		return null;

	}

	private static float[] parseFloats(String commaSep) {
		// Values must be comma separated; a list separated only by spaces fails to parse.
		String[] strs = commaSep.split(",");
		float[] vals = new float[strs.length];
		for (int i = 0; i < vals.length; i++) {
			vals[i] = Float.parseFloat(strs[i]);
		}
		return vals;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		switch (qName) {
		case "g":
			groupStack.pop();
			try {
				// Restores the type in effect in the enclosing group.
				currentType = ObjectType.valueOf(groupStack.peek().label);
			} catch (Exception e) {
				e.printStackTrace();
			}
			currentTransform = transformStack.pop();
			break;
		}
	}

	/**
	 * Populate the given LevelManager by SAX parsing the level file.
	 *
	 * @param levelFile
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public void load(FileHandle levelFile, LevelManager level)
			throws IOException, ParserConfigurationException, SAXException {
		// All parse state is reset here, so one loader can load several levels.
		this.level = level;
		currentType = ObjectType.NONE;
		groupStack.clear();
		groupStack.push(new GroupLabel("NONE"));
		polygons.clear();
		currentTransform.idt();
		transformStack.clear();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		parser.parse(levelFile.read(), this);
		// Created after parsing so it covers every spawn added.
		level.spawnIterator = level.spawnList.iterator();
		for (Polygon p : polygons)
			level.addStatic(new PolygonBody(p));

		// Adds _rock0.png, _rock1.png, ... until the first index whose file check fails. Tile i
		// sits at x = i * 4096, so tile 2 is at 8192.
		int i = 0;
		for (;; i++) {
			String name = levelFile.pathWithoutExtension() + "_rock" + i + ".png";

			FileHandle rockFile = Gdx.files
					.internal(name);
			if (!rockFile.exists())
				break;
			Terrain terrain = new Terrain(name);
			terrain.setPosition(i
					* 4096, 0);
			level.addStatic(terrain);

		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String id = attributes.getValue("id");
		if (id != null) {
			// Elements whose id contains "hide" are skipped before any other handling.
			if (id.contains("hide")) {
				return;
			}
			switch (id) {
			// The ship information goes into the LevelManager
			case "ship":
				level.shipStart = readPosition(attributes);
				return;
			case "staticbackground":
				String linkRef = attributes.getValue("xlink:href");
				File f = new File(linkRef);
				// Only the file name of the link is used; directories are dropped.
				String name = f.getName();
				level.loadLevelTexture(name);
				return;
			}

		}
		if (qName.equals("svg")) {
			Vector2 size = readSize(attributes);
			level.size=size;
			return;
		} else if (qName.equals("rect")) {
			if (currentType != ObjectType.NONE) {
				// We need to flip the position, because they're measured from
				// top left.
				Vector2 pos = readPosition(attributes);

				// A rock in our group becomes a scene body.
				if (currentType == ObjectType.ROCK) {
					Vector2 size = readSize(attributes);
					addRock(pos, size);
					return;
				} else {
					level.addSpawn(new ObjectSpec(currentType, null, pos.x,
							pos.y));
					return;
				}
			} else {
				// Rects outside a typed group spawn nothing.
				Gdx.app.error("shallowspace", "Discarding rect, no current group!");
				return;
			}
		} else if ("image".equalsIgnoreCase(qName)) {
			String linkRef = attributes.getValue("xlink:href");
			File f = new File(linkRef);

			String name = f.getName();
			if (currentType == ObjectType.NONE) {
				return;
			}
			// The type is looked up by file name without ".png".
			name = name.replace(".png", "");
			Vector2 pos = readPosition(attributes);
			// Filter out objects off screen
			if (pos.y < 0 || pos.y > 1080.0f) {
				return;
			}

			ObjectType type = ObjectSpec.fromName(name);
			level.addSpawn(new ObjectSpec(currentType, type, pos.x, pos.y));
		} else if ("g".equalsIgnoreCase(qName)) {
			String label = attributes.getValue("inkscape:label");
			GroupLabel l = new GroupLabel(label);
			groupStack.push(l);
			// A label matching an ObjectType name sets the type. Otherwise the previous type stays
			// in effect.
			if (label != null)
				try {
					currentType = ObjectType.valueOf(label);
				} catch (IllegalArgumentException e) {
					Gdx.app.error("shallowspace", e.getMessage());
				}
			// Kept for endElement, which restores it when a group inside this one closes.
			l.label = currentType.name();
			// We have to be careful about ending this group later.
			Matrix3 rollback = new Matrix3(currentTransform);
			transformStack.add(rollback);
			// Apply the relative transform of this group
			Matrix3 q = readTransform(attributes);
			if (q != null) {
				currentTransform.mul(q);
			}
		} else if ("path".equalsIgnoreCase(qName)
				&& ObjectType.ROCK == currentType) {
			String pathSpec = attributes.getValue("d");
			PathParser path = new PathParser();
			PathPolygonBuilder builder = new PathPolygonBuilder();
			path.setPathHandler(builder);
			Matrix3 sub = null;
			// We want to add in any relative transform for this polygon before
			// extracting points
			Matrix3 nested = readTransform(attributes);
			if (nested != null) {
				// Rollback after the path has been filled
				sub = new Matrix3(currentTransform);
				currentTransform.mul(nested);
			}

			// The finally block restores the transform even if the path fails to parse.
			try {
				path.parse(pathSpec);
			} catch (ParseException ex) {
				throw new SAXException(ex);
			} finally {
				// Write polygons, then roll back the transform
				if (nested != null)
					currentTransform = sub;
			}
		}
	}

	/**
	 * Little worker class for filling in the next polygon.
	 */
	class PathPolygonBuilder extends DefaultPathHandler {
		/**
		 * Collects x,y pairs for one path. Closing transforms each pair, flips y about 1080 and
		 * stores the polygon. An invalid polygon is logged, and the list is cleared either way.
		 */
		private float currentX, currentY, startX, startY;
		FloatArray pathPoints = new FloatArray();

		// Closes the path: transforms the points and stores the polygon.
		@Override
		public void closePath() {
			// The current point goes back to the start of the subpath.
			currentX = startX;
			currentY = startY;
			Vector2 s = new Vector2();
			currentTransform.getTranslation(s);
			Vector2 p = new Vector2();

			// Index i-1 holds x and i holds y. A transformed y of 200 is stored as 880.
			for (int i = 1; i < pathPoints.size; i += 2) {
				p.x = pathPoints.items[i - 1];
				p.y = pathPoints.items[i];
				p.mul(currentTransform);
				pathPoints.items[i - 1] = p.x;
				pathPoints.items[i] = 1080.0f
						- p.y;
			}
			try {
				Polygon newPoly = new Polygon(pathPoints.toArray());
				addPolygon(newPoly);
			} catch (IllegalArgumentException ex) {
				Gdx.app.error("shallowspace", ex.getMessage());
			} finally {
				pathPoints.clear();
			}
		}

		// Relative move, starts a new point list
		@Override
		public void movetoRel(float x, float y) {
			currentY += y;
			currentX += x;
			startX = currentX;
			startY = currentY;
			pathPoints = new FloatArray();
			pathPoints.add(currentX);
			pathPoints.add(currentY);
		}

		// Relative vertical line
		@Override
		public void linetoVerticalRel(float y) {
			currentY += y;
			pathPoints.add(currentX);
			pathPoints.add(currentY);
		}

		// Absolute horizontal line
		@Override
		public void linetoHorizontalAbs(float x) {
			currentX = x;
			pathPoints.add(currentX);
			pathPoints.add(currentY);
		}

		// Absolute line
		@Override
		public void linetoAbs(float x, float y) {
			pathPoints.add(x);
			pathPoints.add(y);
			currentX = x;
			currentY = y;
		}

		// Relative horizontal line
		@Override
		public void linetoHorizontalRel(float x) {
			currentX += x;
			pathPoints.add(currentX);
			pathPoints.add(currentY);
		}

		// Relative line
		@Override
		public void linetoRel(float x, float y) {
			y = y + currentY;
			x = x + currentX;
			pathPoints.add(x);
			pathPoints.add(y);
			currentX = x;
			currentY = y;
		}

		// Absolute vertical line
		@Override
		public void linetoVerticalAbs(float y) {
			currentY = y;
			pathPoints.add(currentX);
			pathPoints.add(currentY);
		}

		// Absolute move, starts a new point list
		@Override
		public void movetoAbs(float x, float y) {
			// A new absolute move discards points not yet closed into a polygon.
			pathPoints = new FloatArray();
			pathPoints.add(x);
			pathPoints.add(y);
			currentX = x;
			currentY = y;
			startX = x;
			startY = y;
		}
	}

}
