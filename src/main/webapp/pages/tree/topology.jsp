<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Devices</title>
<script type="text/javascript">
var base = '<%= request.getContextPath() %>';
var kinds = ['ADMIN', 'GROUPFOLDER', 'GROUPFOLDER', 'ZYWALL', 'PRESTIGE', 'ZYAIR'];
function call(query, done) {
  var x = new XMLHttpRequest();
  x.open('GET', base + '/Tree.do?' + query);
  x.onload = function () { done(x); };
  x.send();
}
function load(path, list) {
  call('method=getAllTreeNodesByViewType&path=' + encodeURIComponent(path), function (x) {
    var nodes = x.responseXML.getElementsByTagName('node');
    list.innerHTML = '';
    for (var i = 0; i < nodes.length; i++) {
      var n = nodes[i], id = n.getAttribute('topoNodeID'), type = n.getAttribute('nodeType');
      var view = id.split(':')[0], device = n.getAttribute('deviceID');
      var q = 'nodeType=' + kinds[type] + '&viewType=' + view + '&objpath=' + encodeURIComponent(id)
          + (device ? '&deviceId=' + device : type == '0' ? '&uid=' + n.getAttribute('accountID') : '&scope=' + encodeURIComponent(id));
      var item = document.createElement('li');
      item.innerHTML = '<a target="contentFrame" href="' + base + '/DynaMenu.do?' + q + '"></a> '
          + (device ? '' : '<a href="#">[+]</a> ') + '<a href="#">[x]</a><ul></ul>';
      item.firstChild.appendChild(document.createTextNode(n.getAttribute('label')));
      var links = item.getElementsByTagName('a'), sub = item.getElementsByTagName('ul')[0];
      if (!device) links[1].onclick = (function (id, sub) { return function () { load(id, sub); return false; }; })(id, sub);
      links[links.length - 1].onclick = (function (id, type, view) { return function () {
        if (confirm('Delete ' + id + '?')) call('method=deleteTreeNode&uid=<bean:write name="user" scope="session"/>&nodeType=' + type
            + '&viewType=' + view + '&topoNodeID=' + encodeURIComponent(id), function (x) { alert(x.responseText); location.reload(); });
        return false; }; })(id, type, view);
      list.appendChild(item);
    }
  });
}
</script></head>
<body onload="load('MainView', document.getElementById('MainView')); load('TypeView', document.getElementById('TypeView')); load('AccountView', document.getElementById('AccountView'))">
<h3>Devices</h3><ul id="MainView"></ul>
<h3>By type</h3><ul id="TypeView"></ul>
<h3>By account</h3><ul id="AccountView"></ul>
<p><html:link action="/Tree?method=createTreeNode">Add a folder or node</html:link></p>
</body></html>
