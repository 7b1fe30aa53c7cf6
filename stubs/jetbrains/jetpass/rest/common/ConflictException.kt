// Stand-in for the platform's conflict answer: 409 with the message and code as JSON.
package jetbrains.jetpass.rest.common

import javax.ws.rs.WebApplicationException
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response

class ConflictException(message: String, code: Int? = null, e: Throwable? = null) : WebApplicationException(
    message, e,
    Response.status(Response.Status.CONFLICT).type(MediaType.APPLICATION_JSON_TYPE)
        .entity(mapOf("error" to message, "code" to code)).build()
)
