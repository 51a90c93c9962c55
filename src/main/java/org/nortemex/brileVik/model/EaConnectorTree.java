/*
 * Holds one connector as read from a data source: scalar text fields, references to its source,
 * destination, association class and package, and lists of options, tags and connector roles. The
 * converter in this package copies these values into a composite. getDataRef supplies the key
 * under which that composite is registered.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class EaConnectorTree implements TreeProjection, Serializable
{
	private static final long serialVersionUID = 1L;

	private Long mId;
	private String mName;
	private String mDirection;
	private String mNotes;
	private String mGuid;
	private String mType;
	private String mSourceRole;
	private String mDestinationRole;
	private String mSourceCardinality;
	private DataRef mSource;
	private DataRef mDestination;
	private DataRef mAssociationClass;
	private String mDestinationCardinality;
	private DataRef mEaPackage;
	private String mDisplayName;

	/**
	 * Unlike tags and connector roles, the constructor leaves this as the immutable empty list, so
	 * options must be replaced through setOptions rather than added to.
	 */
	private List<OptionTree> options = Collections.emptyList();
	private List<TagTree> mTags = Collections.emptyList();
	private List<ConnectorRoleTree> mConnectorRoles = Collections.emptyList();

	/**
	 * Every field starts non-null: id 0, empty strings, blank DataRefs and mutable tag and role
	 * lists. Getters therefore return null only if a setter stored one.
	 */
	public EaConnectorTree()
	{
		mId = 0L;
		mName = "";
		mDirection = "";
		mNotes = "";
		mGuid = "";
		mType = "";
		mSourceRole = "";
		mDestinationRole = "";
		mSourceCardinality = "";
		mSource = new DataRef();
		mDestination = new DataRef();
		mAssociationClass = new DataRef();
		mDestinationCardinality = "";
		mEaPackage = new DataRef();
		mDisplayName = "";
		mTags = new ArrayList<TagTree>();
		mConnectorRoles = new ArrayList<ConnectorRoleTree>();
	}

	@Override
	public EaConnectorDataRef getDataRef()
	{
		// Builds a new reference on every call from the current id, name and package, so it
		// reflects later setter calls. The converter uses it both as the registration key and as
		// the owner set on each connector role.
		return new EaConnectorDataRef(mId, mName, mEaPackage);
	}

	public Long getId()
	{
		return mId;
	}

	public void setId(Long id)
	{
		mId = id;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getDirection()
	{
		return mDirection;
	}

	public void setDirection(String direction)
	{
		mDirection = direction;
	}

	public String getNotes()
	{
		return mNotes;
	}

	public void setNotes(String notes)
	{
		mNotes = notes;
	}

	public String getGuid()
	{
		return mGuid;
	}

	public void setGuid(String guid)
	{
		mGuid = guid;
	}

	public String getType()
	{
		return mType;
	}

	public void setType(String type)
	{
		mType = type;
	}

	public String getSourceRole()
	{
		return mSourceRole;
	}

	public void setSourceRole(String sourceRole)
	{
		mSourceRole = sourceRole;
	}

	public String getDestinationRole()
	{
		return mDestinationRole;
	}

	public void setDestinationRole(String destinationRole)
	{
		mDestinationRole = destinationRole;
	}

	public String getSourceCardinality()
	{
		return mSourceCardinality;
	}

	public void setSourceCardinality(String sourceCardinality)
	{
		mSourceCardinality = sourceCardinality;
	}

	public DataRef getSource()
	{
		return mSource;
	}

	public void setSource(DataRef source)
	{
		mSource = source;
	}

	public DataRef getDestination()
	{
		return mDestination;
	}

	public void setDestination(DataRef destination)
	{
		mDestination = destination;
	}

	public DataRef getAssociationClass()
	{
		return mAssociationClass;
	}

	public void setAssociationClass(DataRef associationClass)
	{
		mAssociationClass = associationClass;
	}

	public String getDestinationCardinality()
	{
		return mDestinationCardinality;
	}

	public void setDestinationCardinality(String destinationCardinality)
	{
		mDestinationCardinality = destinationCardinality;
	}

	public DataRef getEaPackage()
	{
		return mEaPackage;
	}

	public void setEaPackage(DataRef eaPackage)
	{
		mEaPackage = eaPackage;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}

	public void setDisplayName(String displayName)
	{
		mDisplayName = displayName;
	}

	public List<OptionTree> getOptions()
	{
		return options;
	}

	public void setOptions(List<OptionTree> options)
	{
		this.options = options;
	}

	public List<TagTree> getTags()
	{
		return mTags;
	}

	public void setTags(List<TagTree> tags)
	{
		// The converter pairs tags with their composites by position, so this list should not be
		// replaced or reordered between registering and mapping the tree.
		mTags = tags;
	}

	public List<ConnectorRoleTree> getConnectorRoles()
	{
		return mConnectorRoles;
	}

	public void setConnectorRoles(List<ConnectorRoleTree> connectorRoles)
	{
		// The same positional pairing with composites applies to connector roles.
		mConnectorRoles = connectorRoles;
	}

	@Override
	public String toString()
	{
		// Id 7 gives "EaConnectorTree{7,'…'}", while id 0 leaves out the id and comma. The
		// comparison unboxes mId, so a null id throws NullPointerException.
		return "EaConnectorTree{" + (mId != 0L ? mId + "," : "") + "'" + this.getDataRef().toString() + "'}";
	}
}
