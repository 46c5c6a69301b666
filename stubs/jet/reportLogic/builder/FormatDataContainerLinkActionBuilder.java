// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatDataContainerLinkActionBuilder extends ActionBuilder {
    public FormatDataContainerLinkActionBuilder(Object report, Object sourceContainer, Object sourceFields, Object destContainers, Object destFields) {
        super(report, sourceContainer, sourceFields, destContainers, destFields);
    }
}
