// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class OnScreenFilter extends JetRptControl {
    /** One column that an on-screen filter works on. */
    public static class OSFEntry {
        private int dataResourceType;
        private String dataSourceName;
        private String resourceName;
        private String queryName;
        private String blName;
        private String columnName;
        private String blColumnName;

        public OSFEntry(int dataResourceType, String dataSourceName, String resourceName, String queryName,
                String blName, String columnName, String blColumnName) {
            this.dataResourceType = dataResourceType;
            this.dataSourceName = dataSourceName;
            this.resourceName = resourceName;
            this.queryName = queryName;
            this.blName = blName;
            this.columnName = columnName;
            this.blColumnName = blColumnName;
        }

        public Object getKey() {
            return columnName;
        }

        public int getDataResourceType() {
            return dataResourceType;
        }

        public String getDataSourceName() {
            return dataSourceName;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getQueryName() {
            return queryName;
        }

        public String getBLName() {
            return blName;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getBLColumnName() {
            return blColumnName;
        }
    }
}
