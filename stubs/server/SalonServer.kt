// Stand-in for the salon's backend server, which cannot be had here: it answers the paths of
// network/Api.kt on the JDK's HTTP server, keeps users, reset codes and bookings in memory, and
// reads the catalogue, opening hours, hard-stop flag and phone number from salon.json beside it.
package salonserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.taltator.technology.beautyzone.model.response.AllServices
import com.taltator.technology.beautyzone.model.response.Booking
import com.taltator.technology.beautyzone.model.response.Category
import com.taltator.technology.beautyzone.model.response.DesboardModel
import com.taltator.technology.beautyzone.model.response.EditProfileModel
import com.taltator.technology.beautyzone.model.response.ForgotPasswordModel
import com.taltator.technology.beautyzone.model.response.LoginResponse
import com.taltator.technology.beautyzone.model.response.OrderHistroyModel
import com.taltator.technology.beautyzone.model.response.RegisterResponse
import com.taltator.technology.beautyzone.model.response.StoreTime
import com.taltator.technology.beautyzone.model.response.StoreTimmingModel
import com.taltator.technology.beautyzone.model.response.TimeSlotModel
import com.taltator.technology.beautyzone.model.response.BookingSlot
import com.taltator.technology.beautyzone.model.response.UserData
import com.taltator.technology.beautyzone.model.response.ConfrimOrderModel as OrderReply
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** Starts on the given port (0 for a free one) on the loopback address. */
class SalonServer(port: Int) {
    class Data(var isHardStop: Int, val phoneNumber: String, val categories: List<Category>, val storeTimes: List<StoreTime>)
    class Account(val id: String, var name: String, val email: String, var phone: String, var password: String)

    private val gson = Gson()
    val data: Data = InputStreamReader(javaClass.getResourceAsStream("/salon.json")!!).use { gson.fromJson(it, Data::class.java) }
    val accounts = ArrayList<Account>()
    /** Reset codes not yet used, each with the account it resets. */
    val codes = HashMap<String, Account>()
    /** Each booking with the id of the user who made it. */
    val bookings = ArrayList<Pair<String, Booking>>()
    /** While set, each request fails: with this HTTP status and no body, or at 0 by closing the connection unanswered. */
    var failure: Int? = null
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = http.address.port

    init {
        handle("register") { b ->
            if (accounts.any { it.email == b.str("email") }) RegisterResponse(0, "This email is already registered")
            else {
                accounts.add(Account("${accounts.size + 1}", b.str("name"), b.str("email"), b.str("phone"), b.str("password")))
                RegisterResponse(1, "Registration successful, please login")
            }
        }
        handle("login") { b ->
            val a = accounts.find { it.email == b.str("email") && it.password == b.str("password") }
            if (a == null) LoginResponse(0, "Wrong email or password", null)
            else LoginResponse(1, "Welcome ${a.name}", UserData(a.id, a.name, a.email, a.phone))
        }
        handle("reset_password") { b ->
            if (b.has("email")) {
                val a = accounts.find { it.email == b.str("email") }
                if (a == null) ForgotPasswordModel(0, "No account has this email")
                else {
                    val code = "${100000 + SecureRandom().nextInt(900000)}"
                    codes[code] = a
                    println("Reset code for ${a.email}: $code")
                    ForgotPasswordModel(1, "A reset code was sent to ${a.email}")
                }
            } else {
                val a = codes.remove(b.str("otp"))
                if (a == null) ForgotPasswordModel(0, "Wrong or used reset code")
                else {
                    a.password = b.str("password")
                    ForgotPasswordModel(1, "Your password was changed")
                }
            }
        }
        handle("editUser") { b ->
            val a = accounts.find { it.id == b.str("user_id") }
            when {
                a == null -> EditProfileModel(0, "Unknown user")
                b.str("name").isBlank() -> EditProfileModel(0, "Name is required")
                else -> {
                    a.name = b.str("name")
                    a.phone = b.str("phone")
                    EditProfileModel(1, "Profile updated")
                }
            }
        }
        handle("category") { AllServices(1, data.categories) }
        handle("store_timing") { StoreTimmingModel(1, null, data.storeTimes) }
        handle("booking_slot") { b ->
            val slots = freeSlots(b.str("date"))
            if (slots == null) mapOf("status" to 0, "message" to "The salon is closed that day")
            else TimeSlotModel(1, slots.map { BookingSlot(it) })
        }
        handle("addBooking") { b ->
            val products = b.getAsJsonArray("products")
            val date = b.str("booking_date")
            val time = b.str("booking_time")
            when {
                products == null || products.size() == 0 -> OrderReply(0, "Choose at least one service")
                date.isEmpty() || time.isEmpty() -> OrderReply(0, "Choose a date and a time")
                time !in freeSlots(date).orEmpty() -> OrderReply(0, "$time is not free on $date")
                else -> {
                    val services = products.map { it.asJsonObject.str("item_name") }
                    bookings.add(b.str("user_id") to Booking(date, time, services))
                    OrderReply(1, "Your booking is confirmed")
                }
            }
        }
        handle("myBooking") { b -> OrderHistroyModel(1, bookings.filter { it.first == b.str("user_id") }.map { it.second }) }
        handle("dashboard") { DesboardModel(data.isHardStop, data.phoneNumber) }
        http.start()
    }

    fun stop() = http.stop(0)

    /** One slot an hour across the weekday's opening hours, less those booked; null on a closed day. */
    private fun freeSlots(date: String): List<String>? {
        val weekday = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd-MM-yyyy")).dayOfWeek.name
        val hours = data.storeTimes.find { it.day.equals(weekday, ignoreCase = true) } ?: return null
        val open = LocalTime.parse(hours.open)
        val taken = bookings.filter { it.second.date == date }.map { it.second.time }
        return (0 until open.until(LocalTime.parse(hours.close), ChronoUnit.HOURS))
            .map { open.plusHours(it).toString() }.filter { it !in taken }
    }

    private fun handle(path: String, answer: (JsonObject) -> Any) {
        http.createContext("/sepos_api/$path") { exchange ->
            failure?.let { if (it > 0) exchange.sendResponseHeaders(it, -1); exchange.close(); return@createContext }
            val body = InputStreamReader(exchange.requestBody).use { gson.fromJson(it, JsonObject::class.java) }
            val reply = gson.toJson(answer(body ?: JsonObject())).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
}
