/*
 * Builds the Sales composites once for the class, from the fixture's .eap through the XML reader
 * and transformTree, and runs the host-facing operations on them: the tree-composite round trip,
 * registration and lookup by functional key, data resource loaders, finders, the scanner, key
 * converters and options. The static sales, core and customer are shared by every test, so tests
 * that register or load use a fresh mapping context and registry of their own. sales comes from
 * transformTree, which leaves it able to take options; convertTree, used in the last test, gives
 * composites that refuse them.
 */
package org.nortemex.brileVik.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nortemex.brileVik.EapFixture;
import org.nortemex.brileVik.xml.EapFileXmlReader;

/**
 * The host-facing calls, made through the factories on the Sales model read from an .eap.
 */
class CompositeJobsTest {

	@TempDir
	static Path folder;

	static Path descriptor;
	static EapFileComposite sales;
	static EaPackageComposite core;
	static EaElementComposite customer;

	@BeforeAll
	static void loadSales() throws Exception {
		descriptor = EapFixture.writeSales(folder);
		sales = new EapFileCompositeFactory().newTreeToComposite(new TreeToCompositeMappingContext()).transformTree(read());
		// Index 1 is Core, since the packages come in the order Model, Core, Billing; Customer is
		// Core's first element.
		core = sales.getEaPackages().get(1);
		customer = core.getEaElements().get(0);
	}

	static EapFileTree read() throws Exception {
		return new EapFileXmlReader().importFromDirectory(descriptor.toFile());
	}

	/**
	 * A DataRef prints as its functional key, for example "Sales::Core", which lets lists of
	 * composites be compared as strings.
	 */
	static List<String> keys(List<? extends CompositeProjection> composites) {
		return composites.stream().map(composite -> composite.getDataRef().toString()).collect(Collectors.toList());
	}

	@Test
	void aTreeConvertedToCompositesAndBackKeepsItsContentAndReferences() {
		EapFileTree back = new EapFileCompositeFactory().newCompositeToTree(new TreeToCompositeMappingContext()).transformComposite(sales);
		EaPackageTree coreTree = back.getEaPackages().get(1);
		EaElementTree customerTree = coreTree.getEaElements().get(0);
		EaConnectorTree places = coreTree.getEaConnectors().get(0);
		EaDiagramTree main = coreTree.getEaDiagrams().get(0);

		// Core's parent prints as "Sales::Model" and its file as "Sales"; its first tag comes from
		// the object property of the Package-type object.
		assertEquals(List.of("Sales::Model", "Sales", "schema=sales"), List.of(coreTree.getParent().toString(), coreTree.getEapFile().toString(),
				coreTree.getTags().get(0).getName() + "=" + coreTree.getTags().get(0).getValue()));
		// Attribute 1 is secret, which stays hidden after the round trip.
		assertEquals(List.of("Sales::Core", "table", "Sales::Core::Customer", "true"), List.of(customerTree.getEaPackage().toString(),
				customerTree.getTags().get(0).getName(), customerTree.getAttributes().get(1).getElement().toString(),
				customerTree.getAttributes().get(1).getIsHidden().toString()));
		assertEquals(List.of("Sales::Core::Customer", "Sales::Core::Order", "1", "0..*", "customer", "Sales::Core::places", "cascade"),
				List.of(places.getSource().toString(), places.getDestination().toString(), places.getSourceCardinality(), places.getDestinationCardinality(),
						places.getConnectorRoles().get(0).getName(), places.getConnectorRoles().get(0).getConnector().toString(),
						places.getConnectorRoles().get(0).getTags().get(0).getName()));
		// The only connector in Billing is "billed", placed there by its association class
		// OrderLine.
		assertEquals("Sales::Billing::OrderLine", back.getEaPackages().get(2).getEaConnectors().get(0).getAssociationClass().toString());
		assertEquals(List.of("Sales::Core::Main", "Sales::Core::Customer", "Sales::Core::places", "SOURCE_TO_DEST"), List.of(
				main.getDiagramElements().get(0).getDiagram().toString(), main.getDiagramElements().get(0).getElement().toString(),
				main.getDiagramConnectors().get(0).getConnector().toString(), main.getDiagramConnectors().get(0).getDirection()));
	}

	@Test
	void aReferenceToSomethingNeverRegisteredEndsInElementNotFound() {
		EaElementTree stray = new EaElementTree();
		stray.setName("Stray");
		// A package key that nothing registered: the transform ends in ElementNotFoundException.
		stray.setEaPackage(EaPackageDataRef.withFunctionalKey("Sales", "Nowhere"));
		assertThrows(ElementNotFoundException.class,
				() -> new EaElementCompositeFactory().newTreeToComposite(new TreeToCompositeMappingContext()).transformTree(stray));
	}

	@Test
	void registeringAnEapFileMakesWhatItHoldsFindableByKey() {
		TreeToCompositeMappingContext fresh = new TreeToCompositeMappingContext();
		// Registering the file composite also registers everything it holds, which the finds below
		// rely on.
		new EapFileCompositeRegistrar(fresh).registerComposite(sales);
		BrileVikTreeToCompositeMappingContext found = fresh.getMappingContext(BrileVikTreeToCompositeMappingContext.class);

		assertSame(core, found.findEaPackage(DataRef.withName("Sales::Core")).getValue());
		assertSame(customer, found.findEaElement(DataRef.withName("Sales::Core::Customer")).getValue());
		assertSame(customer.getAttributes().get(1), found.findEaAttribute(DataRef.withName("Sales::Core::Customer::secret")).getValue());
		// The unnamed connector is found under the key built from its guid.
		assertSame(core.getEaConnectors().get(1), found.findEaConnector(DataRef.withName("Sales::Core::" + EapFixture.UNNAMED)).getValue());
		assertSame(core.getEaDiagrams().get(0), found.findEaDiagram(DataRef.withName("Sales::Core::Main")).getValue());
		// Three links on Main: places, the unnamed connector and billed.
		assertEquals(3, found.getDiagramConnectorCache().size());
	}

	@Test
	void dataResourceLoadersMapEnrichAndRegisterTreesAndComposites() throws Exception {
		TreeToCompositeMappingContext context = new TreeToCompositeMappingContext();
		DataRegistryComposite registry = new DataRegistryComposite();
		// The file loader runs first, so the element loader below on the same context can resolve
		// its package references against what it registered.
		CompositeDataResourceLoader<EapFileTree> files = new EapFileCompositeFactory().newDataResourceLoader(context);
		EapFileTree tree = read();
		files.addTree(tree);
		files.loadAll(registry);
		CompositeDataResourceLoader<EaElementTree> elements = new EaElementCompositeFactory().newDataResourceLoader(context);
		// Only Billing's elements, Invoice and OrderLine, are added.
		tree.getEaPackages().get(2).getEaElements().forEach(elements::addTree);
		elements.loadAll(registry);

		// The registry keeps the added tree next to the composite built from it.
		assertEquals(List.of(tree), registry.getComposites(EapFileTree.class));
		EapFileComposite loaded = registry.getComposites(EapFileComposite.class).get(0);
		assertEquals(List.of("Sales::Model", "Sales::Core", "Sales::Billing"), keys(loaded.getEaPackages()));
		assertEquals(List.of("Sales::Billing::Invoice", "Sales::Billing::OrderLine"), keys(registry.getComposites(EaElementComposite.class)));
		// The element's package is the same object as the one inside the loaded file, so
		// references resolve to registered composites rather than to new copies.
		assertSame(loaded.getEaPackages().get(2), registry.getComposites(EaElementComposite.class).get(0).getEaPackage());
		// setOption succeeds here only because loadAll left the composites enriched.
		loaded.getEaPackages().get(1).getEaDiagrams().get(0).getDiagramConnectors().get(0).setOption("enriched", true);
	}

	@Test
	void findersFindByKeyUnderTheFileOrThePackage() {
		// A finder takes a full key and an ancestor composite, the file or a package, and looks
		// for the key beneath it.
		assertSame(customer, new EaElementCompositeFinder().find("Sales::Core::Customer", sales));
		assertSame(customer.getAttributes().get(0), new EaAttributeCompositeFinder().find("Sales::Core::Customer::name", core));
		assertSame(core.getEaConnectors().get(0), new EaConnectorCompositeFinder().find("Sales::Core::places", sales));
		assertSame(core.getEaDiagrams().get(0), new EaDiagramCompositeFinder().find("Sales::Core::Main", core));
	}

	@Test
	void findersRejectAKeyOfTheWrongFormAndAnAncestorThatDoesNotMatch() {
		// "Customer" lacks its file and package parts; "Other" names no file that matches sales.
		assertThrows(IllegalArgumentException.class, () -> new EaElementCompositeFinder().find("Customer", sales));
		assertThrows(IllegalArgumentException.class, () -> new EaElementCompositeFinder().find("Other::Core::Customer", sales));
		// The key's package Billing does not match the given ancestor core.
		assertThrows(IllegalArgumentException.class, () -> new EaAttributeCompositeFinder().find("Sales::Billing::Customer::name", core));
		assertThrows(IllegalArgumentException.class, () -> new EaDiagramCompositeFinder().find("Sales::Core::Other", sales));
	}

	@Test
	void theScannerVisitsEveryCompositeOnceParentsFirst() {
		List<CompositeProjection> visited = new ArrayList<>();
		new EapFileCompositeScanner().scan(sales, visited::add, composite -> true);

		// The count covers every composite reached from sales, nested ones included; the next line
		// checks that none is visited twice.
		assertEquals(27, visited.size());
		assertEquals(visited.size(), visited.stream().distinct().count());
		assertTrue(visited.indexOf(core) < visited.indexOf(customer));
		assertTrue(visited.indexOf(customer) < visited.indexOf(customer.getAttributes().get(0)));
		assertTrue(visited.indexOf(core.getEaConnectors().get(0)) < visited.indexOf(core.getEaConnectors().get(0).getConnectorRoles().get(0)));
	}

	@Test
	void aPackageThatThePredicateRefusesIsSkippedWithAllItHolds() {
		List<CompositeProjection> visited = new ArrayList<>();
		new EapFileCompositeScanner().scan(sales, visited::add, composite -> composite != core);
		// Refusing core drops it and all it holds; the file comes first, then each package before
		// its contents.
		assertEquals(List.of("Sales", "Sales::Model", "Sales::Billing", "Sales::Billing::Invoice", "Sales::Billing::OrderLine", "Sales::Billing::billed"), keys(visited));
	}

	@Test
	void functionalKeysRoundTripThroughTheirConverters() {
		// Each converter paired with a key of its form; a connector role's key is just its name.
		Map<IConverter<DataRef>, String> keys = Map.of(new EapFileDataRefConverter(), "Sales", new EaPackageDataRefConverter(), "Sales::Core",
				new EaElementDataRefConverter(), "Sales::Core::Customer", new EaAttributeDataRefConverter(), "Sales::Core::Customer::name",
				new EaConnectorDataRefConverter(), "Sales::Core::places", new EaDiagramDataRefConverter(), "Sales::Core::Main",
				new ConnectorRoleDataRefConverter(), "customer");
		keys.forEach((converter, key) -> {
			Result<DataRef> parsed = converter.fromString(key);
			assertEquals(key, parsed.getValue().toString());
			assertEquals(key, converter.asString(parsed.getValue()).getValue());
			// "Sales::" with an empty last part is rejected by every converter; the description
			// labels the failing one.
			assertTrue(converter.fromString("Sales::").isError(), converter.getDescription());
		});
	}

	@Test
	void optionsAreSetAfterEnrichmentAndTheLastOneSetWins() throws Exception {
		EapFileComposite unenriched = new EapFileCompositeFactory().newTreeToComposite(new TreeToCompositeMappingContext()).convertTree(read());
		// convertTree skips enrichment, so setting an option throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> unenriched.getEaPackages().get(0).setOption("schema", "a"));

		// The shared customer comes from transformTree and accepts options; the second value
		// replaces the first.
		customer.setOption("schema", "a");
		customer.setOption("schema", "b");
		assertEquals("b", customer.getOption("schema").getValue());
	}
}
