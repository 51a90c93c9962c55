/*
 * Keeps ten maps, one per model kind, from a reference key to a composite registered for it, so a
 * composite added under one DataRef can later be found through any DataRef that yields the same
 * key string. Each kind has an add method that stores, a find method that looks up, and a getter
 * that hands out the live map. Keys come from LookupRef, which uses the functional key string when
 * the reference has one and the reference name otherwise. Each find method gives a three-way
 * answer: some(null) for an undefined reference, none when nothing is registered yet, and
 * some(composite) when an entry exists.
 */
package brileVik.mapping;

import static net.palver.util.Options.none;
import static net.palver.util.Options.some;

import java.util.HashMap;
import java.util.Map;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.palver.util.Options.Option;

import org.nortemex.brileVik.model.ConnectorRoleComposite;
import org.nortemex.brileVik.model.DiagramConnectorComposite;
import org.nortemex.brileVik.model.DiagramElementComposite;
import org.nortemex.brileVik.model.EaAttributeComposite;
import org.nortemex.brileVik.model.EaConnectorComposite;
import org.nortemex.brileVik.model.EaDiagramComposite;
import org.nortemex.brileVik.model.EaElementComposite;
import org.nortemex.brileVik.model.EaPackageComposite;
import org.nortemex.brileVik.model.EapFileComposite;
import org.nortemex.brileVik.model.TagComposite;

public class BrileVikTreeToCompositeMappingContext {

	/**
	 * All ten maps follow the same pattern; the fields are final but the maps stay mutable and are
	 * exposed by the getters, so entries can also be added or removed from outside this class.
	 */
	private final Map<LookupRef, ConnectorRoleComposite> connectorRoleCache = new HashMap<LookupRef, ConnectorRoleComposite>();
	private final Map<LookupRef, DiagramConnectorComposite> diagramConnectorCache = new HashMap<LookupRef, DiagramConnectorComposite>();
	private final Map<LookupRef, DiagramElementComposite> diagramElementCache = new HashMap<LookupRef, DiagramElementComposite>();
	private final Map<LookupRef, EaAttributeComposite> eaAttributeCache = new HashMap<LookupRef, EaAttributeComposite>();
	private final Map<LookupRef, EaConnectorComposite> eaConnectorCache = new HashMap<LookupRef, EaConnectorComposite>();
	private final Map<LookupRef, EaDiagramComposite> eaDiagramCache = new HashMap<LookupRef, EaDiagramComposite>();
	private final Map<LookupRef, EaElementComposite> eaElementCache = new HashMap<LookupRef, EaElementComposite>();
	private final Map<LookupRef, EaPackageComposite> eaPackageCache = new HashMap<LookupRef, EaPackageComposite>();
	private final Map<LookupRef, EapFileComposite> eapFileCache = new HashMap<LookupRef, EapFileComposite>();
	private final Map<LookupRef, TagComposite> tagCache = new HashMap<LookupRef, TagComposite>();
	
	public void addConnectorRole(DataRef connectorRole, ConnectorRoleComposite connectorRoleComposite) {
		// put replaces any composite already stored under an equal key, so the last add for a
		// reference wins; the reference is not checked with isDataRefDefined here, and a null
		// reference fails in LookupRef on dataRef.getName().
		this.connectorRoleCache.put(new LookupRef(connectorRole), connectorRoleComposite);
	}

	/**
	 * Callers must tell the two empty cases apart: some(null) means the reference itself is
	 * undefined and nothing needs mapping, while none means a defined reference has no composite
	 * registered yet.
	 */
	public Option<ConnectorRoleComposite> findConnectorRole(DataRef connectorRole) {
		// This check runs before a LookupRef is built, so an undefined reference never reaches the
		// key code and never touches the map.
		if (!DataRefValidation.isDataRefDefined(connectorRole)) {
			return some((ConnectorRoleComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(connectorRole);
		// containsKey is used rather than testing get for null, so a composite added as null still
		// counts as present and comes back as some(null), just like an undefined reference.
		if (!this.connectorRoleCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.connectorRoleCache.get(lookupRef));
	}

	/**
	 * Returns the map itself, not a copy, so changes made through it are seen by findConnectorRole
	 * and the other way round.
	 */
	public Map<LookupRef, ConnectorRoleComposite> getConnectorRoleCache() {
		return connectorRoleCache;
	}

	public void addDiagramConnector(DataRef diagramConnector, DiagramConnectorComposite diagramConnectorComposite) {
		this.diagramConnectorCache.put(new LookupRef(diagramConnector), diagramConnectorComposite);
	}

	/**
	 * Same three-way lookup as findConnectorRole; for example, an undefined reference gives
	 * some(null) even if the map holds entries.
	 */
	public Option<DiagramConnectorComposite> findDiagramConnector(DataRef diagramConnector) {
		if (!DataRefValidation.isDataRefDefined(diagramConnector)) {
			return some((DiagramConnectorComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(diagramConnector);
		if (!this.diagramConnectorCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.diagramConnectorCache.get(lookupRef));
	}

	public Map<LookupRef, DiagramConnectorComposite> getDiagramConnectorCache() {
		return diagramConnectorCache;
	}

	public void addDiagramElement(DataRef diagramElement, DiagramElementComposite diagramElementComposite) {
		this.diagramElementCache.put(new LookupRef(diagramElement), diagramElementComposite);
	}

	public Option<DiagramElementComposite> findDiagramElement(DataRef diagramElement) {
		if (!DataRefValidation.isDataRefDefined(diagramElement)) {
			return some((DiagramElementComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(diagramElement);
		if (!this.diagramElementCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.diagramElementCache.get(lookupRef));
	}

	public Map<LookupRef, DiagramElementComposite> getDiagramElementCache() {
		return diagramElementCache;
	}

	public void addEaAttribute(DataRef eaAttribute, EaAttributeComposite eaAttributeComposite) {
		this.eaAttributeCache.put(new LookupRef(eaAttribute), eaAttributeComposite);
	}

	/**
	 * An attribute reference added earlier with addEaAttribute and a second reference yielding the
	 * same key string both resolve to that one stored composite.
	 */
	public Option<EaAttributeComposite> findEaAttribute(DataRef eaAttribute) {
		if (!DataRefValidation.isDataRefDefined(eaAttribute)) {
			return some((EaAttributeComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eaAttribute);
		if (!this.eaAttributeCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eaAttributeCache.get(lookupRef));
	}

	public Map<LookupRef, EaAttributeComposite> getEaAttributeCache() {
		return eaAttributeCache;
	}

	public void addEaConnector(DataRef eaConnector, EaConnectorComposite eaConnectorComposite) {
		this.eaConnectorCache.put(new LookupRef(eaConnector), eaConnectorComposite);
	}

	public Option<EaConnectorComposite> findEaConnector(DataRef eaConnector) {
		if (!DataRefValidation.isDataRefDefined(eaConnector)) {
			return some((EaConnectorComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eaConnector);
		if (!this.eaConnectorCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eaConnectorCache.get(lookupRef));
	}

	public Map<LookupRef, EaConnectorComposite> getEaConnectorCache() {
		return eaConnectorCache;
	}

	public void addEaDiagram(DataRef eaDiagram, EaDiagramComposite eaDiagramComposite) {
		this.eaDiagramCache.put(new LookupRef(eaDiagram), eaDiagramComposite);
	}

	public Option<EaDiagramComposite> findEaDiagram(DataRef eaDiagram) {
		if (!DataRefValidation.isDataRefDefined(eaDiagram)) {
			return some((EaDiagramComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eaDiagram);
		if (!this.eaDiagramCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eaDiagramCache.get(lookupRef));
	}

	public Map<LookupRef, EaDiagramComposite> getEaDiagramCache() {
		return eaDiagramCache;
	}

	public void addEaElement(DataRef eaElement, EaElementComposite eaElementComposite) {
		this.eaElementCache.put(new LookupRef(eaElement), eaElementComposite);
	}

	/**
	 * Lookup cost is one hash of the key string plus one map probe, done twice here, once by
	 * containsKey and once by get.
	 */
	public Option<EaElementComposite> findEaElement(DataRef eaElement) {
		if (!DataRefValidation.isDataRefDefined(eaElement)) {
			return some((EaElementComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eaElement);
		if (!this.eaElementCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eaElementCache.get(lookupRef));
	}

	public Map<LookupRef, EaElementComposite> getEaElementCache() {
		return eaElementCache;
	}

	public void addEaPackage(DataRef eaPackage, EaPackageComposite eaPackageComposite) {
		this.eaPackageCache.put(new LookupRef(eaPackage), eaPackageComposite);
	}

	public Option<EaPackageComposite> findEaPackage(DataRef eaPackage) {
		if (!DataRefValidation.isDataRefDefined(eaPackage)) {
			return some((EaPackageComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eaPackage);
		if (!this.eaPackageCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eaPackageCache.get(lookupRef));
	}

	public Map<LookupRef, EaPackageComposite> getEaPackageCache() {
		return eaPackageCache;
	}

	public void addEapFile(DataRef eapFile, EapFileComposite eapFileComposite) {
		this.eapFileCache.put(new LookupRef(eapFile), eapFileComposite);
	}

	/**
	 * Same contract as the other find methods: undefined gives some(null), unknown gives none,
	 * known gives some of the stored value.
	 */
	public Option<EapFileComposite> findEapFile(DataRef eapFile) {
		if (!DataRefValidation.isDataRefDefined(eapFile)) {
			return some((EapFileComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(eapFile);
		if (!this.eapFileCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.eapFileCache.get(lookupRef));
	}

	public Map<LookupRef, EapFileComposite> getEapFileCache() {
		return eapFileCache;
	}

	public void addTag(DataRef tag, TagComposite tagComposite) {
		this.tagCache.put(new LookupRef(tag), tagComposite);
	}

	public Option<TagComposite> findTag(DataRef tag) {
		if (!DataRefValidation.isDataRefDefined(tag)) {
			return some((TagComposite)null);
		}
		
		final LookupRef lookupRef = new LookupRef(tag);
		if (!this.tagCache.containsKey(lookupRef)) {
			return none();
		}
		return some(this.tagCache.get(lookupRef));
	}

	/**
	 * Like every getter here, this exposes the live tag map rather than a snapshot.
	 */
	public Map<LookupRef, TagComposite> getTagCache() {
		return tagCache;
	}

	/**
	 * Key wrapper that reduces a DataRef to one string, so map equality depends only on that
	 * string and never on the DataRef's own equals or hashCode.
	 */
	private class LookupRef {
		private final String mName;
		
		LookupRef(DataRef dataRef) {
			// A reference carrying a functional key is keyed by that key's string form; any other
			// reference is keyed by its name, so a functional-key reference and a plain reference
			// whose name equals that string map to the same entry.
			if (dataRef instanceof DataRefWithFunctionalKey) {
				mName = ((DataRefWithFunctionalKey)dataRef).getFunctionalKeyAsString();
			} else {
				mName = dataRef.getName();
			}
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) return true;
			if (!(object instanceof LookupRef)) return false;
			
			final LookupRef other = (LookupRef)object;
			// Compares the key strings only; this requires mName to be non-null, since calling
			// equals on a null mName would throw.
			return this.mName.equals(other.mName);
		}

		@Override
		public int hashCode() {
			// Hashes the same string that equals compares, which keeps equal keys in the same
			// bucket as HashMap requires.
			return mName.hashCode();
		}
		
		
	}

}
