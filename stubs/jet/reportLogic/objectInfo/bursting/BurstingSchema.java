// Stand-in for the report engine's bursting schema; the engine is not part of this project.
package jet.reportLogic.objectInfo.bursting;

/**
 * A report's bursting schema; the report model's schema object is one.
 */
public interface BurstingSchema {
    String[] getBurstingDataSetNames();

    BurstingRecipientSchema getBurstingRecipientSchema();

    String getName();

    void setName(String name);

    void setSelectedDefaultly(boolean selectedDefaultly);
}
