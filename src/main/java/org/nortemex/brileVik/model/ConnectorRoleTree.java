/*
 * Holds one connector role as read from the source tree: its id, name, type, a reference to its
 * connector, and its option and tag child trees. getDataRef builds the reference under which the
 * role is registered during mapping, and toString prints that reference.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class ConnectorRoleTree implements TreeProjection, Serializable {
    private static final long serialVersionUID = 1L;
    private Long mId;
    private String mName;
    private String mType;
    private DataRef mConnector;
    /**
     * Both lists start as the shared immutable empty list, so adding through the getter would
     * throw UnsupportedOperationException. The constructor then replaces the tag list with a
     * mutable ArrayList, while the option list stays immutable until setOptions is called.
     */
    private List<OptionTree> options = Collections.emptyList();
    private List<TagTree> mTags = Collections.emptyList();

    /**
    * Constructor
    */
    public ConnectorRoleTree() {
        // The id defaults to 0, which toString treats as "no id". The connector defaults to a
        // fresh DataRef rather than null.
        mId = 0L;
        this.mName = "";
        this.mType = "";
        this.mConnector = new DataRef();
        this.mTags = new ArrayList<TagTree>();
    }

    @Override
    public ConnectorRoleDataRef getDataRef() {
        // Only the id and the name go into the reference, so type, connector, options and tags
        // have no effect on the key used to register the composite.
        return new ConnectorRoleDataRef(mId, this.mName);
    }

    public Long getId() { return this.mId; }

    public void setId(Long id) { this.mId = id; }

    public String getName() { return this.mName; }

    public void setName(String name) { this.mName = name; }

    public String getType() { return this.mType; }

    public void setType(String type) { this.mType = type; }

    public DataRef getConnector() { return this.mConnector; }

    public void setConnector(DataRef connector) { this.mConnector = connector; }

    /**
     * Return a list of option trees
     */
    public List<OptionTree> getOptions() { return options; }

    /**
     * Set a list of option trees
     */
    public void setOptions(List<OptionTree> options) { this.options = options; }

    /**
     * Return a list of tag trees
     */
    public List<TagTree> getTags() { return mTags; }

    /**
     * Set a list of tag trees
     */
    public void setTags(List<TagTree> tags) { this.mTags = tags; }

    @Override
    public String toString() {
        // The id prefix appears only for a non-zero id. For example, id 7 gives
        // "ConnectorRoleTree{7,'<ref>'}", while id 0 gives "ConnectorRoleTree{'<ref>'}".
        return "ConnectorRoleTree{"
            + ( mId != 0 ? mId + "," : "" )
            + "'" + getDataRef().toString() + "'"
            + "}" ;
    }
}
