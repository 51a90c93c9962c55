/*
 * Reads the Sales model through EapFileXmlReader and checks how rows of the .eap end up in trees:
 * packages and their parents, elements, attributes, connectors with roles and tags, diagram
 * placements and links with direction and hidden flags. The model is read once into the static
 * sales; tests that need other data write their own files in a separate temporary folder, and the
 * one that adds a broken descriptor to the shared folder deletes it again in a finally block.
 */
package org.nortemex.brileVik.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nortemex.brileVik.EapFixture;
import org.nortemex.brileVik.enums.RoleType;
import org.nortemex.brileVik.model.ConnectorRoleTree;
import org.nortemex.brileVik.model.DiagramConnectorTree;
import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.EaDiagramTree;
import org.nortemex.brileVik.model.EaElementTree;
import org.nortemex.brileVik.model.EaPackageTree;
import org.nortemex.brileVik.model.EapFileTree;
import org.nortemex.brileVik.model.TagTree;

class EapFileXmlReaderTest {

	@TempDir
	static Path folder;

	static EapFileTree sales;

	@BeforeAll
	static void readSales() throws Exception {
		sales = new EapFileXmlReader().importFromDirectory(EapFixture.writeSales(folder).toFile());
	}

	static EaPackageTree eaPackage(String name) {
		// orElseThrow makes a missing package fail the test at once.
		return sales.getEaPackages().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
	}

	static EaConnectorTree connector(String packageName, String name) {
		return eaPackage(packageName).getEaConnectors().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow();
	}

	static EaElementTree customer() {
		return eaPackage("Core").getEaElements().get(0);
	}

	static String tags(List<TagTree> tags) {
		return tags.stream().map(t -> t.getName() + "=" + t.getValue()).collect(Collectors.joining(","));
	}

	static <T> List<String> names(List<T> items, java.util.function.Function<T, String> name) {
		return items.stream().map(name).collect(Collectors.toList());
	}

	@Test
	void readsTheWholeModelNamedByTheDescriptor() {
		assertEquals(List.of("Sales", "UML", "Main"), List.of(sales.getName(), sales.getStandardType(), sales.getDiagramName()));
		assertEquals(List.of("Model", "Core", "Billing"), names(sales.getEaPackages(), EaPackageTree::getName));
		// The root package's parent has an empty name; the others carry their parent's full key.
		assertEquals(List.of("", "Sales::Model", "Sales::Core"), names(sales.getEaPackages(), p -> p.getParent().getName()));
		assertEquals("{P0000002-0000-0000-0000-000000000000}", eaPackage("Core").getGuid());

		// Neither the Note nor the Package-type object shows up among Core's elements.
		assertEquals(List.of("Customer", "Order", "Status"), names(eaPackage("Core").getEaElements(), EaElementTree::getName));
		assertEquals(List.of("Invoice", "OrderLine"), names(eaPackage("Billing").getEaElements(), EaElementTree::getName));
		assertEquals(List.of("name", "secret"), names(customer().getAttributes(), a -> a.getName()));
		assertEquals("Sales::Core::Customer", customer().getAttributes().get(0).getElement().getName());

		EaConnectorTree places = connector("Core", "places");
		// The display name joins source and destination names, here "Customer->Order (A)".
		assertEquals(List.of("Customer->Order (A)", "1", "0..*", "Sales::Core::Customer", "Sales::Core::Order"), List.of(places.getDisplayName(),
				places.getSourceCardinality(), places.getDestinationCardinality(), places.getSource().getName(), places.getDestination().getName()));
		assertEquals(List.of("customer", "orders"), names(places.getConnectorRoles(), ConnectorRoleTree::getName));

		EaDiagramTree main = eaPackage("Core").getEaDiagrams().get(0);
		assertEquals(List.of("Customer", "Order"), names(main.getDiagramElements(), d -> d.getName()));
		// The unnamed link is keyed by its guid; billed's key starts with Billing, the package of
		// its association class.
		assertEquals(List.of("Sales::Core::places", "Sales::Core::" + EapFixture.UNNAMED, "Sales::Billing::billed"),
				names(main.getDiagramConnectors(), d -> d.getConnector().getName()));
	}

	@Test
	void readsEveryDescriptorOfAFolderButEapFilesAndOneThatFails() throws Exception {
		// A descriptor that cannot be parsed: importAllFromDirectory skips it, and the .eap files,
		// and still returns Sales.
		Files.writeString(folder.resolve("Broken.xml"), "<eapFile>");
		try {
			assertEquals(List.of("Sales"), names(new EapFileXmlReader().importAllFromDirectory(folder.toFile()), EapFileTree::getName));
		} finally {
			Files.delete(folder.resolve("Broken.xml"));
		}
	}

	@Test
	void directionComesFromDirInsideTheLmtPartOfGeometry() {
		List<DiagramConnectorTree> links = eaPackage("Core").getEaDiagrams().get(0).getDiagramConnectors();
		// Each link is read in the same order as its SOURCE_TO_DEST, UNSPECIFIED and
		// DEST_TO_SOURCE fixture rows; only link 61 is marked hidden.
		assertEquals(List.of("SOURCE_TO_DEST", "UNSPECIFIED", "DEST_TO_SOURCE"), names(links, DiagramConnectorTree::getDirection));
		assertEquals(List.of(false, true, false), links.stream().map(DiagramConnectorTree::getIsHidden).collect(Collectors.toList()));
	}

	@Test
	void linksAndPlacementsOnADiagramThatIsGoneAreSkipped(@TempDir Path stale) throws Exception {
		Path descriptor = EapFixture.writeSales(stale);
		try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + stale.resolve("eap-files/Sales.eap"))) {
			// Diagram 99 does not exist; both rows refer to it and must be ignored.
			EapFixture.insert(c, "t_diagramlinks", 63, 99, 30, "LMT=CX=5:DIR=1;", false);
			EapFixture.insert(c, "t_diagramobjects", 53, 99, 10, 0, 0, 100, -50);
		}
		EaDiagramTree main = new EapFileXmlReader().importFromDirectory(descriptor.toFile()).getEaPackages().get(1).getEaDiagrams().get(0);
		// Main keeps its two placements, the Note's being left out, and its three links.
		assertEquals(List.of(2, 3), List.of(main.getDiagramElements().size(), main.getDiagramConnectors().size()));
	}

	@Test
	void anAttributeWhoseGuidStartsWithAnSplEntryOfTheNamedDiagramIsHidden() {
		// name stays visible; secret's guid matches the SPL entry of Main, the diagram the
		// descriptor names.
		assertEquals(List.of(false, true), customer().getAttributes().stream().map(a -> a.getIsHidden()).collect(Collectors.toList()));
	}

	@Test
	void aConnectorWithAnAssociationClassLandsInItsPackageOtherwiseInTheSourcePackage() {
		assertEquals("Sales::Billing::OrderLine", connector("Billing", "billed").getAssociationClass().getName());
		// No association class gives an empty name, whether PDATA1 is null or "0".
		assertEquals("", connector("Core", "places").getAssociationClass().getName());
		assertEquals("", connector("Core", EapFixture.UNNAMED).getAssociationClass().getName());
	}

	@Test
	void anUnnamedConnectorIsNamedByItsGuidAndAConnectorFromANoteIsLeftOut() {
		// Connector 33 starts at the Note, so it is not read.
		assertEquals(List.of("places", EapFixture.UNNAMED), names(eaPackage("Core").getEaConnectors(), EaConnectorTree::getName));
	}

	@Test
	void objectPropertiesTagTheElementOrThePackageSharingTheObjectsGuid() {
		assertEquals("table=CUSTOMER", tags(customer().getTags()));
		assertEquals("table name", customer().getTags().get(0).getNotes());
		assertEquals("schema=sales", tags(eaPackage("Core").getTags()));
		// Order's property has a null value and gives no tag.
		assertTrue(eaPackage("Core").getEaElements().get(1).getTags().isEmpty());
	}

	@Test
	void sourceTagsGoToTheSourceRoleAndTargetTagsToTheDestinationRole() {
		List<ConnectorRoleTree> roles = connector("Core", "places").getConnectorRoles();
		assertEquals(List.of("sourceRole", "destinationRole"), names(roles, ConnectorRoleTree::getType));
		// RoleType.parse maps the type strings "sourceRole" and "destinationRole" to the enum.
		assertEquals(List.of(RoleType.SOURCEROLE, RoleType.DESTINATIONROLE), roles.stream().map(r -> RoleType.parse(r.getType())).collect(Collectors.toList()));
		assertEquals(List.of("cascade=all", "fetch=lazy"), names(roles, r -> tags(r.getTags())));
	}

	@Test
	void aPackageWhoseParentIsMissingStopsTheRead(@TempDir Path orphans) throws Exception {
		Files.createDirectories(orphans.resolve("eap-files"));
		// A copy of the Sales descriptor with every "Sales" replaced by "Orphans", pointing at an
		// .eap of that name.
		Files.writeString(orphans.resolve("Orphans.xml"), Files.readString(folder.resolve("Sales.xml")).replace("Sales", "Orphans"));
		try (Connection c = EapFixture.create(orphans.resolve("eap-files/Orphans.eap"))) {
			// Parent_ID 9 matches no package, so the read stops with the message checked below.
			EapFixture.insert(c, "t_package", 1, "Orphan", 9, null, "{P1}");
		}
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> new EapFileXmlReader().importFromDirectory(orphans.resolve("Orphans.xml").toFile()));
		assertEquals("Package 'Orphan' does not have a parent package.", e.getMessage());
	}
}
