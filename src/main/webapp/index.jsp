<%@ page contentType="text/html; charset=GBK" %>
<%@ taglib prefix="log" uri="/WEB-INF/log.tld" %>
<log:debug message="index.jsp: debug"/>
<log:info message="index.jsp: info"/>
<log:warn message="index.jsp: warn"/>
<log:error message="index.jsp: error"/>
<log:fatal message="index.jsp: fatal"/>
<html><body>The five log tags have logged their messages.</body></html>
