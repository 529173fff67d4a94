/* Stand-in backend (see Backend): its state, in memory, with the seed data that the README names. */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final class Account {
        int id;
        String type, mobile, password, active, fullName, email, gender, image, jwt, code, resetCode, fcmToken, reeferCode;
        String carNumber, carType, carColor, cityName;
        Integer cityId, countryId;
        int completeRegister;
        double lat, lng;
        final Map<String, byte[]> pictures = new HashMap<>();

        void setCity(Store store, int id) {
            for (int country = 0; country < COUNTRIES.length; country++) {
                for (int city = 0; city < COUNTRIES[country][1].length; city++) {
                    if (cityId(country, city) == id) {
                        cityId = id;
                        countryId = country + 1;
                        cityName = COUNTRIES[country][1][city];
                        return;
                    }
                }
            }
            throw new Backend.Answer(422, "No such city");
        }
    }

    static final class Order {
        int id, driverId, clientId;
        String type, status, clientName, clientMobile, startAddress, arriveAddress, date, time;
        double startLat, startLng, arriveLat, arriveLng, driverLat, driverLng, distance, actualTime;
        Double price;
        long startedAt;
    }

    static final class Payment {
        int driverId;
        String bankName, userName, accountNumber;
        double price;
        byte[] picture;
    }

    static final String[][][] COUNTRIES = {
            {{"Egypt"}, {"Cairo", "Alexandria"}},
            {{"Kuwait"}, {"Kuwait City"}},
            {{"Saudi Arabia"}, {"Riyadh", "Jeddah", "Dammam"}},
    };

    final List<Account> accounts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    private int nextAccountId = 1;
    private int nextOrderId = 100;

    static int cityId(int country, int city) {
        return (country + 1) * 10 + city + 1;
    }

    /** The driver of the README, past trips and deliveries in each state, and a pending order for the driver. */
    void seed() {
        Account driver = newAccount("0500000001", "driver");
        driver.password = "123456";
        driver.active = "active";
        driver.fullName = "Sami Driver";
        driver.email = "sami@example.com";
        driver.gender = "Male";
        driver.carNumber = "ABC 123";
        driver.carType = "Camry";
        driver.carColor = "White";
        driver.completeRegister = 1;
        driver.setCity(this, cityId(2, 0));
        String[] statuses = {Backend.FINISHED, Backend.STARTED, Backend.ACCEPTED, Backend.FINISHED};
        for (String type : new String[]{"trip", "delivery"}) {
            for (int i = 0; i < statuses.length; i++) {
                Order order = newOrder(driver.id, type, statuses[i], "2026-12-0" + (i + 1));
                if (Backend.FINISHED.equals(statuses[i])) order.price = 20.0 + 5 * i;
            }
        }
        newOrder(driver.id, "trip", Backend.PENDING, "2026-12-17");
    }

    Account newAccount(String mobile, String type) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.mobile = mobile;
        account.type = type;
        account.active = "active_mobile";
        accounts.add(account);
        return account;
    }

    Order newOrder(int driverId, String type, String status, String date) {
        Order order = new Order();
        order.id = nextOrderId++;
        order.driverId = driverId;
        order.type = type;
        order.status = status;
        order.date = date;
        order.time = "10:30";
        order.clientId = 1000 + order.id;
        order.clientName = "Client " + order.id;
        order.clientMobile = "0555" + order.id;
        order.startAddress = "King Fahd Road " + order.id;
        order.startLat = 24.7136;
        order.startLng = 46.6753;
        order.arriveAddress = "Olaya Street " + order.id;
        order.arriveLat = 24.6905;
        order.arriveLng = 46.6856;
        orders.add(order);
        return order;
    }

    Account accountByMobile(String mobile) {
        for (Account a : accounts) if (mobile.equals(a.mobile)) return a;
        return null;
    }

    Account accountById(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    Account accountByJwt(String jwt) {
        for (Account a : accounts) if (jwt.equals(a.jwt)) return a;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    List<Map<String, Object>> countries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int country = 0; country < COUNTRIES.length; country++) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (int city = 0; city < COUNTRIES[country][1].length; city++) {
                cities.add(item(cityId(country, city), COUNTRIES[country][1][city]));
            }
            Map<String, Object> item = item(country + 1, COUNTRIES[country][0][0]);
            item.put("cities", cities);
            list.add(item);
        }
        return list;
    }

    List<Map<String, Object>> communicationTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(item(1, "A partner"));
        list.add(item(2, "Social media"));
        list.add(item(3, "A friend"));
        return list;
    }

    List<Map<String, Object>> banks() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] banks = {{"National Bank", "Ride Services Co.", "1234567890", "SA0310000001234567890"},
                {"Rajhi Bank", "Ride Services Co.", "9876543210", "SA0380000009876543210"}};
        for (int i = 0; i < banks.length; i++) {
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("id", i + 1);
            bank.put("bank_name", banks[i][0]);
            bank.put("benif_name", banks[i][1]);
            bank.put("account_number", banks[i][2]);
            bank.put("ipan_number", banks[i][3]);
            bank.put("imageurl", "");
            list.add(bank);
        }
        return list;
    }

    private static Map<String, Object> item(int id, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        return item;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
