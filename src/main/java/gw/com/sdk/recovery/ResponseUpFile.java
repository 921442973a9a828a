/*
 * Holds the upload reply that uploadLogFile parses with Gson; only code is read there, and only
 * "0" makes it also clear the copied logs. The other fields are stored as given, with booleans
 * false and strings null when absent.
 */
package gw.com.sdk.recovery;

public class ResponseUpFile {

    public String code;
    public String msg;
    /**
     * ok and notOk are separate booleans; nothing keeps one the opposite of the other.
     */
    public boolean ok;
    public boolean notOk;
    /**
     * extendData is a plain string; any structure inside it is left for the caller to parse.
     */
    public String extendData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


    public boolean getOk() {
        return ok;
    }

    public boolean getNotOk() {
        return notOk;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setNotOk(boolean notOk) {
        this.notOk = notOk;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    /**
     * Non-static inner class, so creating a Data needs an enclosing ResponseUpFile instance; its
     * fields are plain values with defaults 0 and null.
     */
    class Data {

        public String domain;
        public String fileRelativePath;
        public String fileAbsolutePath;
        public String fileName;
        public String fileExt;
        /**
         * status is an int and reads 0 when never set.
         */
        public int status;

        public Data() {}

        public String getDomain() {
            return domain;
        }

        public String getFileRelativePath() {
            return fileRelativePath;
        }

        public String getFileAbsolutePath() {
            return fileAbsolutePath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileExt() {
            return fileExt;
        }

        public int getStatus() {
            return status;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFileRelativePath(String fileRelativePath) {
            this.fileRelativePath = fileRelativePath;
        }

        public void setFileAbsolutePath(String fileAbsolutePath) {
            this.fileAbsolutePath = fileAbsolutePath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
