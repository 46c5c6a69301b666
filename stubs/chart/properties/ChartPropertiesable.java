// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

public interface ChartPropertiesable extends java.io.Serializable {
}
