// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.expansion;

import java.util.List;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.projection.CompositeProjection;
import net.democritus.settings.TechnologyComposite;

/**
 * A loaded program: its name, type, root element and technologies.
 */
public class ProgramComposite {
    private String name;
    private ProgramTypeComposite type;
    private CompositeProjection programElement;
    private List<TechnologyComposite> technologies;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ProgramTypeComposite type) {
        this.type = type;
    }

    public void setProgramElement(CompositeProjection programElement) {
        this.programElement = programElement;
    }

    public CompositeProjection getProgramElement() {
        return programElement;
    }

    public void setTechnologies(List<TechnologyComposite> technologies) {
        this.technologies = technologies;
    }
}
