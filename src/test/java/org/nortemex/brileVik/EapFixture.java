/*
 * Builds Access database files with the plug-in's table layout through UCanAccess and fills them
 * with rows. create makes the file and its tables, insert adds one positional row, and writeSales
 * combines both with an XML descriptor to give the Sales model that most tests read. Tests that
 * need other data call create and insert themselves on their own folders, so the shared Sales
 * files stay unchanged.
 */
package org.nortemex.brileVik;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;

/**
 * Writes small .eap files with UCanAccess: the tables and columns that the plug-in reads, and the
 * "Sales" model that the tests and stubs/models share.
 */
public class EapFixture {

	/**
	 * Guid of Customer.secret; after its opening brace it begins with the text held in the SPL
	 * entry of diagram Main's StyleEx, which is what makes this attribute hidden on that diagram.
	 */
	private static final String HIDDEN = "{A1B2C3D4-0021-0000-0000-000000000000}";
	/**
	 * Guid of connector "places"; the t_taggedvalue rows use it as ElementID to attach their tags
	 * to that connector's roles.
	 */
	private static final String PLACES = "{C0000030-0000-0000-0000-000000000000}";
	/**
	 * Guid of connector 31, which has no name; it is public because tests build that connector's
	 * key from it, such as "Sales::Core::" plus this value.
	 */
	public static final String UNNAMED = "{C0000031-0000-0000-0000-000000000000}";

	/**
	 * The column order here is the order in which insert expects its values, because its INSERT
	 * statement names no columns.
	 */
	private static final String[] TABLES = {
			"t_package (Package_ID LONG, Name TEXT(255), Parent_ID LONG, Notes MEMO, ea_guid TEXT(40))",
			"t_object (Object_ID LONG, Object_Type TEXT(255), Name TEXT(255), Note MEMO, Package_ID LONG, Stereotype TEXT(255), ea_guid TEXT(40), PDATA1 TEXT(255))",
			"t_attribute (ID LONG, Object_ID LONG, Name TEXT(255), Type TEXT(255), LowerBound TEXT(50), UpperBound TEXT(50), Notes MEMO, ea_guid TEXT(50))",
			"t_connector (Connector_ID LONG, Name TEXT(255), Direction TEXT(50), Notes MEMO, Connector_Type TEXT(50), SourceRole TEXT(255), DestRole TEXT(255), Start_Object_ID LONG, End_Object_ID LONG, PDATA1 TEXT(255), ea_guid TEXT(40), SourceCard TEXT(50), DestCard TEXT(50))",
			"t_diagram (Diagram_ID LONG, Package_ID LONG, Name TEXT(255), Notes MEMO, ea_guid TEXT(40), StyleEx MEMO)",
			"t_diagramobjects (Instance_ID LONG, Diagram_ID LONG, Object_ID LONG, RectTop LONG, RectLeft LONG, RectRight LONG, RectBottom LONG)",
			"t_diagramlinks (Instance_ID LONG, DiagramID LONG, ConnectorID LONG, Geometry MEMO, Hidden YESNO)",
			"t_objectproperties (PropertyID LONG, Object_ID LONG, Property TEXT(255), Value TEXT(255), Notes MEMO)",
			"t_taggedvalue (PropertyID LONG, ElementID TEXT(50), BaseClass TEXT(50), TagValue TEXT(255), Notes MEMO)"
	};

	/**
	 * Creates a new, empty .eap file with the plug-in's tables; the caller closes the connection.
	 */
	public static Connection create(Path eapFile) throws SQLException {
		// The newdatabaseversion option makes UCanAccess create a new file in that Access format
		// when none exists at the path.
		Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + eapFile + ";newdatabaseversion=V2000");
		try (Statement s = connection.createStatement()) {
			for (String table : TABLES) {
				s.execute("CREATE TABLE " + table);
			}
		}
		return connection;
	}

	/**
	 * Adds one row, its values in the column order of the table.
	 */
	public static void insert(Connection connection, String table, Object... values) throws SQLException {
		// One "?" per value, so three values give "?, ?, ?"; the count must match the table's
		// column count or the insert fails.
		String marks = String.join(", ", Collections.nCopies(values.length, "?"));
		try (PreparedStatement s = connection.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are numbered from 1; setObject also takes the null values that
				// leave a column empty.
				s.setObject(i + 1, values[i]);
			}
			s.executeUpdate();
		}
	}

	/**
	 * Writes the descriptor "Sales.xml" and "eap-files/Sales.eap" into the folder and returns the
	 * descriptor: packages Model, Model/Core and Model/Core/Billing; Customer, Order, Status,
	 * Invoice and the association class OrderLine; association "places" with roles and role tags,
	 * an unnamed association and one with an association class; diagram "Main" in Core, which
	 * places Customer and Order with both associations and hides Customer.secret.
	 */
	public static Path writeSales(Path folder) throws Exception {
		// The .eap file lives in eap-files under the same name as the descriptor's model, "Sales",
		// which is where the reader looks for it.
		Files.createDirectories(folder.resolve("eap-files"));
		Path descriptor = folder.resolve("Sales.xml");
		// diagramName selects Main as the diagram whose StyleEx decides which attributes are
		// hidden.
		Files.writeString(descriptor, "<eapFile xmlns=\"http://org.nortemex.brileVik/1.0.0/eapFile\">"
				+ "<name>Sales</name><standardType>UML</standardType><diagramName>Main</diagramName></eapFile>\n");
		try (Connection c = create(folder.resolve("eap-files/Sales.eap"))) {
			// Parent_ID 0 makes Model the root; Core hangs under Model and Billing under Core.
			insert(c, "t_package", 1, "Model", 0, "root", "{P0000001-0000-0000-0000-000000000000}");
			insert(c, "t_package", 2, "Core", 1, "core types", "{P0000002-0000-0000-0000-000000000000}");
			insert(c, "t_package", 3, "Billing", 2, null, "{P0000003-0000-0000-0000-000000000000}");
			// A Package-type object sharing Core's guid: the loaders skip it as an element, but
			// its object property "schema" ends up as a tag on package Core.
			insert(c, "t_object", 100, "Package", "Core", null, 1, "domain", "{P0000002-0000-0000-0000-000000000000}", null);
			insert(c, "t_object", 10, "Class", "Customer", "a buyer", 2, "entity", "{E0000010-0000-0000-0000-000000000000}", null);
			insert(c, "t_object", 11, "Class", "Order", null, 2, null, "{E0000011-0000-0000-0000-000000000000}", null);
			insert(c, "t_object", 12, "Enumeration", "Status", null, 2, null, "{E0000012-0000-0000-0000-000000000000}", null);
			insert(c, "t_object", 13, "Class", "Invoice", null, 3, null, "{E0000013-0000-0000-0000-000000000000}", null);
			insert(c, "t_object", 14, "Class", "OrderLine", null, 3, null, "{E0000014-0000-0000-0000-000000000000}", null);
			// A Note object: it is not loaded as an element, so connector 33 that starts from it
			// and its placement 52 on Main are both left out.
			insert(c, "t_object", 15, "Note", "remember", null, 2, null, "{E0000015-0000-0000-0000-000000000000}", null);
			insert(c, "t_attribute", 20, 10, "name", "String", "1", "1", "full name", "{A0000020-0000-0000-0000-000000000000}");
			insert(c, "t_attribute", 21, 10, "secret", "String", "0", "1", null, HIDDEN);
			insert(c, "t_attribute", 22, 11, "total", "Decimal", "1", "1", null, "{A0000022-0000-0000-0000-000000000000}");
			// From Customer (10) to Order (11), with roles customer and orders and cardinalities
			// "1" and "0..*".
			insert(c, "t_connector", 30, "places", "Source -> Destination", null, "Association", "customer", "orders", 10, 11, null, PLACES, "1", "0..*");
			// No name, so the connector is named by its guid; PDATA1 "0" gives no association
			// class.
			insert(c, "t_connector", 31, null, "Unspecified", null, "Association", null, null, 11, 13, "0", UNNAMED, null, null);
			// PDATA1 "14" names OrderLine as association class, so this connector lands in Billing
			// although its source Order is in Core.
			insert(c, "t_connector", 32, "billed", "Unspecified", null, "Aggregation", null, null, 11, 10, "14", "{C0000032-0000-0000-0000-000000000000}", null, null);
			insert(c, "t_connector", 33, "noted", "Unspecified", null, "Association", null, null, 15, 10, null, "{C0000033-0000-0000-0000-000000000000}", null, null);
			// The SPL entry sits between semicolons, the form that extractHiddenAttributeGuids
			// needs to read it.
			insert(c, "t_diagram", 40, 2, "Main", "overview", "{D0000040-0000-0000-0000-000000000000}", "A=1;SPL=S_x1=A1B2C3D4;B=2;");
			insert(c, "t_diagramobjects", 50, 40, 10, 0, 0, 100, -50);
			insert(c, "t_diagramobjects", 51, 40, 11, 0, 200, 300, -50);
			insert(c, "t_diagramobjects", 52, 40, 15, 0, 400, 500, -50);
			// Link 60 has DIR=1 inside its LMT part, giving SOURCE_TO_DEST; link 61 has DIR
			// outside LMT and gives UNSPECIFIED; link 62 has DIR=-1, giving DEST_TO_SOURCE.
			insert(c, "t_diagramlinks", 60, 40, 30, "SX=0;LMT=CX=30:DIR=1;", false);
			insert(c, "t_diagramlinks", 61, 40, 31, "SX=0;DIR=1;LMT=CX=5;", true);
			insert(c, "t_diagramlinks", 62, 40, 32, "LMT=CX=5:DIR=-1;", false);
			insert(c, "t_objectproperties", 70, 10, "table", "CUSTOMER", "table name");
			insert(c, "t_objectproperties", 71, 100, "schema", "sales", null);
			// A property with a null value, which leaves Order without tags.
			insert(c, "t_objectproperties", 72, 11, "empty", null, null);
			// ASSOCIATION_SOURCE tags go to the source role, ASSOCIATION_TARGET tags to the
			// destination role.
			insert(c, "t_taggedvalue", 80, PLACES, "ASSOCIATION_SOURCE", "cascade", "all");
			insert(c, "t_taggedvalue", 81, PLACES, "ASSOCIATION_TARGET", "fetch", "lazy");
		}
		return descriptor;
	}
}
