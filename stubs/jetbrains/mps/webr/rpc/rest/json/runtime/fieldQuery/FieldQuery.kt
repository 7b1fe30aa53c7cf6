// Stand-in for the platform's field query: the request's $skip, $top and query.
package jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery

import javax.servlet.http.HttpServletRequest

interface FieldQuery {
    val skip: Int
    val top: Int?
    val query: String?
}

class RequestFieldQuery(request: HttpServletRequest, defaultTop: Int? = null) : FieldQuery {
    override val skip = request.getParameter("\$skip")?.toInt() ?: 0
    override val top = request.getParameter("\$top")?.toInt() ?: defaultTop
    override val query: String? = request.getParameter("query")
}
