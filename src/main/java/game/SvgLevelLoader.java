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
	 * Labels of open groups. load() seeds a NONE entry so closing the outermost group still has a
	 * label to peek.
	 */
	Stack<GroupLabel> groupStack = new Stack<>();
	com.badlogic.gdx.math.h currentTransform = new com.badlogic.gdx.math.h();
	Stack<com.badlogic.gdx.math.h> transformStack = new Stack<>();
	com.badlogic.gdx.utils.a_2<com.badlogic.gdx.math.j> polygons = new com.badlogic.gdx.utils.a_2<>();

	protected void addPolygon(com.badlogic.gdx.math.j p) {
		polygons.c(p);
	}

	class GroupLabel {
		String label;

		public GroupLabel(String label) {
			super();
			this.label = label;
		}
	}

	private void addRock(com.badlogic.gdx.math.n a, com.badlogic.gdx.math.n b) {
		RectangleBody rectangleBody = new RectangleBody(a, b);
		level.addPending(rectangleBody);
	}

	/**
	 * Converts attributes to a vector
	 */
	private com.badlogic.gdx.math.n readPosition(Attributes attributes) {
		// x, y and height must be present; a missing one makes Float.parseFloat throw.
		float x = Float.parseFloat(attributes.getValue("x"));
		float y = Float.parseFloat(attributes.getValue("y"));
		String t = attributes.getValue("transform");
		com.badlogic.gdx.math.n transformed = new com.badlogic.gdx.math.n();
		com.badlogic.gdx.math.h m;
		if (t != null) {
			m = parseTransform(t);
			m.e(currentTransform);
		} else {
			m = currentTransform;
		}
		m.a(transformed);
		x += transformed.i;
		// SVG y grows down from the top, game y grows up from the bottom of a 1080-high world. y
		// 100 and height 50 with no offset give 1080 - 150 = 930.
		y = 1080.0f - (y + transformed.j + Float.parseFloat(attributes
				.getValue("height")));
		return new com.badlogic.gdx.math.n(x, y);
	}

	/**
	 * Converts attributes to a vector
	 */
	private com.badlogic.gdx.math.n readSize(Attributes attributes) {
		com.badlogic.gdx.math.n size = new com.badlogic.gdx.math.n(Float.parseFloat(attributes.getValue("width")),
				Float.parseFloat(attributes.getValue("height")));
		return size;
	}

	public static com.badlogic.gdx.math.h parseTransform(String transform) {
		// Only translate(...) and matrix(...) are handled; anything else is logged and a fresh
		// matrix is returned.
		String t = transform.substring(transform.indexOf('(') + 1,
				transform.lastIndexOf(')'));
		com.badlogic.gdx.math.h result = new com.badlogic.gdx.math.h();
		float[] coords = parseFloats(t);
		if (transform.startsWith("translate")) {
			result.g(coords[0], coords[1]);
		} else if (transform.startsWith("matrix")) {
			// Padding to 9 fills missing values with 0, so fewer than six numbers don't throw. The
			// six values go to entries 0, 1, 3, 4, 6, 7.
			float[] c = Arrays.copyOf(coords, 9);
			result.i[0] = c[0];
			result.i[1] = c[1];
			result.i[3] = c[2];
			result.i[4] = c[3];
			result.i[6] = c[4];
			result.i[7] = c[5];
			c[8] = 1;
		} else {
			b.a.a.g.a.a("shallowspace", "bad transform:" + transform);
		}
		return result;
	}

	/**
	 * Returns the element's transform, or null if it has none.
	 */
	private com.badlogic.gdx.math.h readTransform(Attributes attributes) {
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
			ObjectType type;
			try {
				// Restores the enclosing group's type. A null or unknown label leaves currentType
				// unchanged.
				type = ObjectType.valueOf(groupStack.peek().label);
				currentType = type;
			} catch (Exception e) {
				e.printStackTrace();
			}
			currentTransform.b();
			break;
		}
	}

	/**
	 * Populate the given LevelManager by SAX parsing the level file.
	 *
	 * @param resourceStream
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public void load(b.a.a.t.a_2 resourceStream, LevelManager level)
			throws IOException, ParserConfigurationException, SAXException {
		// All parse state is reset here, so one loader can load several levels.
		this.level = level;
		currentType = ObjectType.NONE;
		groupStack.clear();
		groupStack.push(new GroupLabel("NONE"));
		polygons.clear();
		currentTransform.b();
		transformStack.clear();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		parser.parse(resourceStream.o(), this);
		// Created after parsing so it covers every spawn added.
		level.spawnIterator = level.spawns.iterator();
		for (com.badlogic.gdx.math.j p : polygons)
			level.addPending(new PolygonBody(p));

		// Adds _rock0.png, _rock1.png, ... until the first index whose file check fails. Tile i
		// sits at x = i * 4096, so tile 2 is at 8192.
		int i = 0;
		for (;; i++) {
			String name = resourceStream.l() + "_rock" + i + ".png";

			b.a.a.t.a_2 backgroundImageStream = b.a.a.g.e
					.b(name);
			if (!backgroundImageStream.c())
				break;
			Terrain background = new Terrain(name);
			background.setPosition(i
					* 4096, 0);
			level.addPending(background);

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
				com.badlogic.gdx.math.n pos = readPosition(attributes);
				level.pendingPoint = pos;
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
			com.badlogic.gdx.math.n size = readSize(attributes);
			level.origin=size;
			return;
		} else if (qName.equals("rect")) {
			if (currentType != ObjectType.NONE) {
				// We need to flip the position, because they're measured from
				// top left.
				com.badlogic.gdx.math.n pos = readPosition(attributes);

				// A rock in our group becomes a scene body.
				if (currentType == ObjectType.ROCK) {
					com.badlogic.gdx.math.n size = readSize(attributes);
					addRock(pos, size);
					return;
				} else {
					level.addSpawn(new ObjectSpec(currentType, null, pos.i,
							pos.j));
					return;
				}
			} else {
				// Rects outside a typed group spawn nothing.
				b.a.a.g.a.a("shallowspace", "Discarding rect, no current group!");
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
			com.badlogic.gdx.math.n pos = readPosition(attributes);
			// Filter out objects off screen
			if (pos.j < 0 || pos.j > 1080.0f) {
				return;
			}

			ObjectType type = ObjectSpec.fromName(name);
			level.addSpawn(new ObjectSpec(currentType, type, pos.i, pos.j));
		} else if ("g".equalsIgnoreCase(qName)) {
			String label = attributes.getValue("inkscape:label");
			GroupLabel l = new GroupLabel(label);
			groupStack.push(l);
			// A label matching an ObjectType name sets the type. Otherwise the previous type stays
			// in effect.
			if (label != null)
				try {
					ObjectType type = ObjectType.valueOf(label);
					currentType = type;
				} catch (IllegalArgumentException e) {
					b.a.a.g.a.a("shallowspace", e.getMessage());
				}
			// We have to be careful about ending this group later.
			com.badlogic.gdx.math.h rollback = new com.badlogic.gdx.math.h(currentTransform);
			transformStack.add(rollback);
			// Apply the relative transform of this group
			com.badlogic.gdx.math.h q = readTransform(attributes);
			if (q != null) {
				currentTransform.c(q);
			}
		} else if ("path".equalsIgnoreCase(qName)
				&& ObjectType.ROCK == currentType) {
			String pathSpec = attributes.getValue("d");
			d.a.a.a.h path = new d.a.a.a.h();
			PathPolygonBuilder builder = new PathPolygonBuilder();
			path.E(builder);
			com.badlogic.gdx.math.h sub = null;
			// We want to add in any relative transform for this polygon before
			// extracting points
			com.badlogic.gdx.math.h nested = readTransform(attributes);
			if (nested != null) {
				// Rollback after the path has been filled
				sub = new com.badlogic.gdx.math.h(currentTransform);
				currentTransform.c(nested);
			}

			// The finally block restores the transform even if the path fails to parse.
			try {
				path.c(pathSpec);
			} catch (d.a.a.a.f ex) {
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
	class PathPolygonBuilder extends d.a.a.a.c_2 {
		/**
		 * Collects x,y pairs for one path. Closing transforms each pair, flips y about 1080 and
		 * stores the polygon. An invalid polygon is logged, and the list is cleared either way.
		 */
		private float currentX, currentY;
		com.badlogic.gdx.utils.g pathPoints = new com.badlogic.gdx.utils.g();

		// Closes the path: transforms the points and stores the polygon.
		@Override
		public void a() {
			com.badlogic.gdx.math.n s = new com.badlogic.gdx.math.n();
			currentTransform.a(s);
			com.badlogic.gdx.math.n p = new com.badlogic.gdx.math.n();

			// Index i-1 holds x and i holds y. A transformed y of 200 is stored as 880.
			for (int i = 1; i < pathPoints.b; i += 2) {
				p.i = pathPoints.a[i - 1];
				p.j = pathPoints.a[i];
				p.d(currentTransform);
				pathPoints.a[i - 1] = p.i;
				pathPoints.a[i] = 1080.0f
						- p.j;
			}
			try {
				com.badlogic.gdx.math.j newPoly = new com.badlogic.gdx.math.j(pathPoints.m());
				addPolygon(newPoly);
			} catch (IllegalArgumentException ex) {
				b.a.a.g.a.a("shallowspace", ex.getMessage());
			} finally {
				pathPoints.e();
			}
		}

		// Relative move
		@Override
		public void g(float x, float y) {
			currentY += y;
			currentX += x;
			pathPoints.a(currentX);
			pathPoints.a(currentY);
		}

		// Relative vertical line
		@Override
		public void h(float y) {
			currentY += y;
			pathPoints.a(currentX);
			pathPoints.a(currentY);
		}

		// Absolute horizontal line
		@Override
		public void l(float x) {
			currentX = x;
			pathPoints.a(currentX);
			pathPoints.a(currentY);
		}

		// Absolute line
		@Override
		public void o(float x, float y) {
			pathPoints.a(x);
			pathPoints.a(y);
			currentX = x;
			currentY = y;
		}

		// Relative horizontal line
		@Override
		public void p(float x) {
			currentX += x;
			pathPoints.a(currentX);
			pathPoints.a(currentY);
		}

		// Relative line
		@Override
		public void r(float x, float y) {
			y = y + currentY;
			x = x + currentX;
			pathPoints.a(x);
			pathPoints.a(y);
			currentX = x;
			currentY = y;
		}

		// Absolute vertical line
		@Override
		public void s(float y) {
			currentY = y;
			pathPoints.a(currentX);
			pathPoints.a(currentY);
		}

		// Absolute move, starts a new point list
		@Override
		public void u(float x, float y) {
			// A new absolute move discards points not yet closed into a polygon.
			pathPoints = new com.badlogic.gdx.utils.g();
			pathPoints.a(x);
			pathPoints.a(y);
			currentX = x;
			currentY = y;
		}
	}

}
